@file:JvmName("CommonInit")

package com.cs.bd.common.app

import android.content.Context
import com.cs.bd.framework.utils.LogUtils

/**
 * Start-up step before consent; both steps here only log the package name.
 */
fun initBeforeUserAgreement(context: Context) {
    LogUtils.i("Common", "common module before consent: ${context.packageName}")
}

fun initAfterUserAgreement(context: Context) {
    LogUtils.i("Common", "common module after consent: ${context.packageName}")
}
