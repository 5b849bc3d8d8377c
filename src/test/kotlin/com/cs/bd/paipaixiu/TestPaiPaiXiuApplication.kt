package com.cs.bd.paipaixiu

import android.content.ContentProvider
import android.content.pm.PackageManager

/**
 * Host only: the Application that Robolectric creates in place of [PaiPaiXiuApplication] (it takes
 * `Test` + the manifest's class name). Android creates the manifest's content providers before
 * Application.onCreate; Robolectric creates them on first use, so TheRouter's provider would find
 * no context. This creates them first, as Android does.
 */
class TestPaiPaiXiuApplication : PaiPaiXiuApplication() {

    override fun onCreate() {
        // providers is null when the manifest declares none. attachInfo also calls the provider's
        // onCreate, so every provider is ready before super.onCreate.
        packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS).providers.orEmpty().forEach {
            (Class.forName(it.name).getDeclaredConstructor().newInstance() as ContentProvider).attachInfo(this, it)
        }
        super.onCreate()
    }
}
