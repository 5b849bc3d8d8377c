package com.cs.bd.paipaixiu

import android.app.Application
import app.monitor.CrashRuntime
import com.therouter.TheRouter

/**
 * The app's Application: installs the crash handler, then starts TheRouter, whose flow tasks run
 * each module's start-up.
 */
open class PaiPaiXiuApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // The crash handler is installed before TheRouter runs the modules' start-up tasks, so it
        // already covers them.
        CrashRuntime.init(this)
        TheRouter.init(this)
    }
}
