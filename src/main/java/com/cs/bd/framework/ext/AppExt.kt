@file:JvmName("AppExt")

package com.cs.bd.framework.ext

import android.content.Context

/**
 * Reading before initBeforeUserAgreement throws UninitializedPropertyAccessException.
 */
private lateinit var appContext: Context

/** The application context, set by [initBeforeUserAgreement] when the app starts. */
fun GlobalApp(): Context = appContext

/** The framework module's start-up (flow task framework_init): it keeps the application context. */
fun initBeforeUserAgreement(context: Context) {
    // The application context keeps no activity alive.
    appContext = context.applicationContext
}
