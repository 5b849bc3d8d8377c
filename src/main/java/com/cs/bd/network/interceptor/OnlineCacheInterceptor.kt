package com.cs.bd.network.interceptor

import okhttp3.Interceptor
import okhttp3.Response

/** A network interceptor: every answer from the server may be cached for max-age seconds. */
class OnlineCacheInterceptor private constructor(private val maxAge: Int) : Interceptor {

    /**
     * This replaces the server's own Cache-Control on every answer, errors included.
     */
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request()).newBuilder()
        .removeHeader("Pragma")
        .header("Cache-Control", "public, max-age=$maxAge")
        .build()

    class Builder {
        private var maxAge = 0

        /** In seconds. */
        fun setMaxCacheTimeDuration(seconds: Int) = apply { maxAge = seconds }
        // With the default max-age of 0, every answer is stale as soon as it is stored.
        fun build() = OnlineCacheInterceptor(maxAge)
    }
}
