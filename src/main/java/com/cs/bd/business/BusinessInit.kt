@file:JvmName("BusinessInit")

package com.cs.bd.business

import android.content.Context
import com.cs.bd.business.buyChannel.BuySdkHelper
import com.cs.bd.framework.utils.LogUtils

/**
 * Before consent only the package name is logged. No SDK starts until initAfterUserAgreement.
 */
fun initBeforeUserAgreement(context: Context) {
    LogUtils.i("Business", "business module before consent: ${context.packageName}")
}

/** The business module's start-up after consent (flow task business_init_agreed): the buy-channel SDK starts. */
fun initAfterUserAgreement(context: Context) {
    BuySdkHelper.init()
}
