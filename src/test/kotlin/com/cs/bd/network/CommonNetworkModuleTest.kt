package com.cs.bd.network

import android.net.ConnectivityManager
import com.cs.bd.network.di.CommonNetworkModule
import com.cs.bd.network.interceptor.OfflineCacheInterceptor
import com.cs.bd.network.interceptor.OnlineCacheInterceptor
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import retrofit2.Retrofit
import java.lang.reflect.Type
import java.math.BigDecimal
import java.net.InetAddress
import java.util.Date
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class CommonNetworkModuleTest {

    private val app = RuntimeEnvironment.getApplication()
    private val server = MockWebServer().apply {
        repeat(2) { enqueue(MockResponse().setBody("answer $it")) }
        start(InetAddress.getByName("127.0.0.1"), 0)
    }

    @After
    fun stop() = server.shutdown()

    private fun client(offline: Interceptor, online: Interceptor): OkHttpClient =
        CommonNetworkModule.provideBaseHttpClientBuilder()
            .addInterceptor(CommonNetworkModule.loggingInterceptor)
            .addInterceptor(offline)
            .addNetworkInterceptor(online)
            .build()

    private fun OkHttpClient.get() = newCall(Request.Builder().url(server.url("/config")).build()).execute()
        .use { it.code to it.body!!.string() }

    private fun goOffline() = shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)

    @Test
    fun networkInitGivesAClientThatServesTheCacheOffline() {
        // the body of flow task network_init (TheRouter runs its graph once per JVM, so not through it here)
        initAfterAgreed(app)
        assertSame(app, CommonNetworkModule.application)

        val client = client(CommonNetworkModule.offlineCacheInterceptor, CommonNetworkModule.onlineCacheInterceptor)
        assertEquals(200 to "answer 0", client.get())
        goOffline()
        assertEquals(200 to "answer 0", client.get())
        assertEquals(1, server.requestCount)
        assertSame(client.cache, CommonNetworkModule.provideBaseHttpClientBuilder().build().cache)
        // Level.NONE
        assertTrue(ShadowLog.getLogsForTag(CommonNetworkModule.Interceptor_request).isEmpty())
        assertTrue(ShadowLog.getLogsForTag(CommonNetworkModule.Interceptor_response).isEmpty())
    }

    @Test
    fun offlineCacheEndsAfterTheMaxOfflineDuration() {
        initAfterAgreed(app)
        val offline = OfflineCacheInterceptor.Builder().setApplicationContext(app)
            .setMaxOfflineCacheDuration(2).setOfflineCacheTimeUnit(TimeUnit.SECONDS).build()
        val client = client(offline, OnlineCacheInterceptor.Builder().setMaxCacheTimeDuration(0).build())
        assertEquals(200 to "answer 0", client.get())
        goOffline()
        assertEquals(200 to "answer 0", client.get())
        Thread.sleep(2500)
        assertEquals(504, client.get().first)
        assertEquals(1, server.requestCount)
    }

    @Test
    fun dateAndBigDecimalGoThroughTheMoshiConverterBothWays() {
        val retrofit = Retrofit.Builder().baseUrl(server.url("/"))
            .addConverterFactory(CommonNetworkModule.moshiConverter).build()
        fun roundTrip(type: Type, json: String): Pair<Any, String> {
            val value = retrofit.responseBodyConverter<Any>(type, arrayOf()).convert(json.toResponseBody())!!
            val body = retrofit.requestBodyConverter<Any>(type, arrayOf(), arrayOf()).convert(value)!!
            return value to Buffer().also { body.writeTo(it) }.readUtf8()
        }
        val date = "\"2024-05-06T07:08:09.123Z\""
        assertEquals(Date(1714979289123L) to date, roundTrip(Date::class.java, date))
        val exact = "0.1000000000000000055511151231257827"
        assertEquals(BigDecimal(exact) to exact, roundTrip(BigDecimal::class.java, exact))
        assertEquals(BigDecimal("12.50"), roundTrip(BigDecimal::class.java, "\"12.50\"").first)
    }
}
