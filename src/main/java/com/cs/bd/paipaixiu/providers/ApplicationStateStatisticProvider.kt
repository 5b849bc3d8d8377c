/*
 * Implements IApplicationStateStatisticProvider by returning the splash, intro and main activity
 * classes, in that order, as a new read-only list on every call.
 */
package com.cs.bd.paipaixiu.providers

import android.app.Activity
import com.cs.bd.business.providers.IApplicationStateStatisticProvider
import com.cs.bd.intro.IntroActivity
import com.cs.bd.paipaixiu.main.MainActivity
import com.cs.bd.paipaixiu.splash.SplashActivity

/**
 * 提供参与应用状态统计的Activity列表
 * */
class ApplicationStateStatisticProvider : IApplicationStateStatisticProvider {

    override fun getActivities(): List<Class<out Activity>> {
        return listOf(
            SplashActivity::class.java,
            IntroActivity::class.java,
            MainActivity::class.java
        )
    }
}
