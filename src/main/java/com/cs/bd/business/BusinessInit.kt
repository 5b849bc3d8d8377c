@file:JvmName("BusinessInit")

package com.cs.bd.business

import android.content.Context
import com.cs.bd.framework.utils.LogUtils

fun initBeforeUserAgreement(context: Context) {
    LogUtils.i("Business", "business module before consent: ${context.packageName}")
}

fun initAfterUserAgreement(context: Context) {
    LogUtils.i("Business", "business module after consent: ${context.packageName}")
}
