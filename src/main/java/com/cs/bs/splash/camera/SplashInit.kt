@file:JvmName("SplashInit")

package com.cs.bs.splash.camera

import android.content.Context
import com.cs.bd.framework.utils.LogUtils

/**
 * The splash module's start-up once the business module is up (flow task splash_init). The splash
 * flow of [BaseSplashActivity] keeps its state in its own preferences, so nothing else is started.
 */
fun initAfterBusiness(context: Context) {
    // Only logs. The splash state lives in the splash_config preferences of BaseSplashActivity.
    LogUtils.i("Splash", "splash ready for ${context.packageName}")
}
