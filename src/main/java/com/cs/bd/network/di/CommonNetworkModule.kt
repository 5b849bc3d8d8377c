/*
 * Provides shared OkHttp and Retrofit building blocks: logging and cache interceptors, a Moshi
 * converter, a disk cache, and a base client builder with timeouts. init must run before anything
 * reads application, because the cache and the offline interceptor are built from it lazily.
 * Reading them earlier throws UninitializedPropertyAccessException. Each lazy value is built once
 * under a lock and reused after that.
 */
package com.cs.bd.network.di

import android.app.Application
import android.content.Context
import android.util.Log

import com.cs.bd.framework.utils.moshi.MoshiBigDecimalAdapter
import com.cs.bd.network.interceptor.OfflineCacheInterceptor
import com.cs.bd.network.interceptor.OnlineCacheInterceptor
import com.cs.bd.network.interceptor.logging.Level
import com.cs.bd.network.interceptor.logging.LoggingInterceptor
import com.squareup.moshi.Moshi

import java.util.Date
import java.util.concurrent.TimeUnit

import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.runBlocking

import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter

import retrofit2.converter.moshi.MoshiConverterFactory

import okhttp3.Cache
import okhttp3.OkHttpClient

object CommonNetworkModule {
    private const val TAG = "NetworkTag"
    const val Interceptor_request = "Interceptor_request"
    const val Interceptor_response = "Interceptor_response"

    const val CALL_TIME_OUT = 30L
    const val READ_TIME_OUT = 30L
    const val MAX_OFFLINE_CACHE_DURATION = 24

    lateinit var application: Application

    /**
     * These cache the provide functions' results. Calling a provide function directly builds a new
     * instance each time.
     */
    val loggingInterceptor by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { provideLogInterceptor() }
    val offlineCacheInterceptor by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { provideOfflineCacheInterceptor() }
    val onlineCacheInterceptor by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { provideOnlineCacheInterceptor() }
    val moshiConverter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { provideMoshiConverter() }

    /**
     * One Cache object, in cacheDir with a 10 MiB limit, is shared by every builder call: two
     * caches must not write the same directory and journal.
     */
    private val httpCache by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { Cache(application.cacheDir, (10 * 1024 * 1024).toLong()) } // 定义缓存空间大小为10M
    private fun provideHttpCache() = httpCache
    internal fun provideLogInterceptor(): LoggingInterceptor {
        return LoggingInterceptor.Builder()
            .setLevel(Level.NONE)
            .log(Log.WARN)
            .request(Interceptor_request)
            .response(Interceptor_response)
            .build()
    }

    /**
     * Offline responses are allowed for up to MAX_OFFLINE_CACHE_DURATION hours, which is 24 hours.
     */
    internal fun provideOfflineCacheInterceptor(): OfflineCacheInterceptor {
        return OfflineCacheInterceptor.Builder()
            .setApplicationContext(application)
            .setMaxOfflineCacheDuration(MAX_OFFLINE_CACHE_DURATION)
            .setOfflineCacheTimeUnit(TimeUnit.HOURS)
            .build()
    }

    internal fun provideOnlineCacheInterceptor(): OnlineCacheInterceptor {
        return OnlineCacheInterceptor.Builder()
                .setMaxCacheTimeDuration(30 * 60) // 1800
                .build()
    }
    /**
     * runBlocking wraps only a plain assignment. It blocks the caller until the assignment is done
     * and returns Unit.
     */
    fun init(context: Context) = runBlocking {
        application = context.applicationContext as Application
    }
    /**
     * Each call returns a new builder, with 30 seconds for the whole call and 30 seconds between
     * reads. A caller can override these on the returned builder before build.
     */
    fun provideBaseHttpClientBuilder(): OkHttpClient.Builder = OkHttpClient.Builder()
        .callTimeout(CALL_TIME_OUT, TimeUnit.SECONDS)
        .readTimeout(READ_TIME_OUT, TimeUnit.SECONDS)
        .cache(provideHttpCache())
    /**
     * Registers a Date adapter that reads and writes RFC 3339 strings, next to
     * MoshiBigDecimalAdapter.
     */
    fun provideMoshiConverter() = MoshiConverterFactory.create(
        Moshi.Builder()
        .add(Date::class.java, Rfc3339DateJsonAdapter())
        .add(MoshiBigDecimalAdapter)
        .build())
}
