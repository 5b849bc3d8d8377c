package com.cs.bd.network.interceptor

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Response
import java.util.concurrent.TimeUnit

/**
 * Without a connection, asks the cache only, accepting an answer up to the max offline duration
 * stale; with one, the request goes out unchanged.
 */
class OfflineCacheInterceptor private constructor(
    private val context: Context,
    private val maxStale: Int,
    private val timeUnit: TimeUnit
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // Online requests pass through untouched, so their caching follows the response headers.
        if (isConnected()) return chain.proceed(request)
        return chain.proceed(
            request.newBuilder()
                .removeHeader("Pragma")
                .cacheControl(CacheControl.Builder().onlyIfCached().maxStale(maxStale, timeUnit).build())
                .build()
        )
    }

    /**
     * No active network counts as offline, and so does a network that is not yet connected.
     */
    @Suppress("DEPRECATION")
    private fun isConnected() = (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        .activeNetworkInfo?.isConnected == true

    class Builder {
        private lateinit var application: Application
        private var maxStale = 0
        private var timeUnit = TimeUnit.SECONDS

        fun setApplicationContext(application: Application) = apply { this.application = application }
        fun setMaxOfflineCacheDuration(duration: Int) = apply { maxStale = duration }
        fun setOfflineCacheTimeUnit(unit: TimeUnit) = apply { timeUnit = unit }
        /**
         * build throws if setApplicationContext was never called. A maxStale of 0 accepts only
         * fresh cache entries.
         */
        fun build() = OfflineCacheInterceptor(application, maxStale, timeUnit)
    }
}
