package com.cs.bd.paipaixiu

import android.app.Application
import com.therouter.TheRouter

/**
 * The app's Application: starts TheRouter, whose flow tasks run each module's start-up.
 */
class PaiPaiXiuApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        TheRouter.init(this)
    }
}
