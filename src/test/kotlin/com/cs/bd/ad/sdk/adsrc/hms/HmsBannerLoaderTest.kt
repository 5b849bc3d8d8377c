package com.cs.bd.ad.sdk.adsrc.hms

import android.app.Activity
import android.os.Looper
import banner.BannerAdHolder
import banner.LoaderCallback
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HmsBannerLoaderTest {
    @Test
    fun bannerLoadsForAnAdIdOnly() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val calls = mutableListOf<String>()
        val callback = object : LoaderCallback {
            override fun onLoaded(holder: BannerAdHolder) { calls += "loaded ${holder.adView != null}" }
            override fun onFailed(errorCode: Int) { calls += "failed $errorCode" }
        }
        HmsBannerLoader.loadBanner(BannerAdHolder(activity, "testw6vs28auh3"), callback)
        HmsBannerLoader.loadBanner(BannerAdHolder(activity, ""), callback)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("loaded true", "failed 1"), calls)
    }
}
