package com.cs.bd.paipaixiu

import android.content.pm.ProviderInfo
import com.therouter.InnerTheRouterTrojan

/**
 * Host only: the Application that Robolectric creates in place of [PaiPaiXiuApplication] (it takes
 * `Test` + the manifest's class name). Android creates the manifest's content providers before
 * Application.onCreate; Robolectric creates them on first use, so TheRouter's provider would find
 * no context. This creates it first, as Android does.
 */
class TestPaiPaiXiuApplication : PaiPaiXiuApplication() {

    override fun onCreate() {
        InnerTheRouterTrojan().attachInfo(this, ProviderInfo().apply { authority = "$packageName.therouter.TheRouterTrojan" })
        super.onCreate()
    }
}
