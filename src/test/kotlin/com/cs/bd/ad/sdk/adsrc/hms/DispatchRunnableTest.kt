package com.cs.bd.ad.sdk.adsrc.hms

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import banner.BannerAdHolder
import banner.LoaderCallback
import com.therouter.TheRouter
import com.therouter.inject.RouterInject
import com.chad.library.adapter.base.BaseQuickAdapter
import listener.ItemClickListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DispatchRunnableTest {
    @Test
    fun eachTypeReachesItsTarget() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val calls = mutableListOf<String>()
        DispatchRunnable(0, BannerAdHolder(activity, "testw6vs28auh3"), object : LoaderCallback {
            override fun onLoaded(holder: BannerAdHolder) { calls += "banner ${holder.adView != null}" }
            override fun onFailed(errorCode: Int) { calls += "failed $errorCode" }
        }).run()
        shadowOf(Looper.getMainLooper()).idle()
        val view = View(activity)
        DispatchRunnable(1, ItemClickListener.ClickHolder(view, 3), object : ItemClickListener {
            override fun onItemClick(v: View, type: Int) { calls += "click ${v === view} $type" }
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, v: View?, position: Int) = Unit
        }).run()
        assertEquals(listOf("banner true", "click true 3"), calls)

        // Any other type: TheRouter's own start-up registers the app's service providers.
        // (TheRouterLinkedList.size() answers its capacity, so they are counted by iterating.)
        val interceptors = RouterInject::class.java.getDeclaredField("mInterceptors")
            .apply { isAccessible = true }.get(TheRouter.routerInject) as Iterable<*>
        fun count() = interceptors.iterator().asSequence().count()
        val before = count()
        DispatchRunnable(7, TheRouter.routerInject, activity).run()
        val end = System.currentTimeMillis() + 5000
        while (count() == before && System.currentTimeMillis() < end) Thread.sleep(10)
        assertTrue(count() > before)
    }
}
