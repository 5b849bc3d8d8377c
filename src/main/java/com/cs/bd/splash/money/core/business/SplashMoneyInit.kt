@file:JvmName("SplashMoneyInit")

package com.cs.bd.splash.money.core.business

import android.content.Context
import com.cs.bd.framework.utils.LogUtils

/**
 * The splash-ad module's start-up after consent (flow task splash_init_ab). The splash screen
 * shows no ad, so there is no ad configuration to load: this only records that consent reached it.
 */
fun initAfterPrivacy(context: Context) {
    // Only writes a log line, so calling it again only logs again.
    LogUtils.i("SplashMoney", "splash ad disabled for ${context.packageName}")
}
