package com.cs.bd.network.interceptor.logging

import android.util.Log
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer
import java.util.concurrent.TimeUnit

/** Writes requests under the request tag and answers under the response tag, at the log priority. */
class LoggingInterceptor private constructor(
    private val level: Level,
    private val priority: Int,
    private val requestTag: String,
    private val responseTag: String
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // At NONE no log text is built and no request body is read.
        if (level == Level.NONE) return chain.proceed(request)
        Log.println(priority, requestTag, buildString {
            append(request.method).append(' ').append(request.url)
            appendHeaders(request.headers)
            val body = request.body
            // The request body is logged as UTF-8 text, whatever its content type.
            if (level == Level.BODY && body != null) append('\n').append(Buffer().also { body.writeTo(it) }.readUtf8())
        })
        // The timing covers the rest of the chain, including later interceptors and the network.
        val start = System.nanoTime()
        val response = chain.proceed(request)
        val millis = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start)
        Log.println(priority, responseTag, buildString {
            append(response.code).append(' ').append(response.message).append(' ')
                .append(request.url).append(" (").append(millis).append("ms)")
            appendHeaders(response.headers)
            // peekBody copies at most 1 MiB (1024 × 1024 bytes) and leaves the response body
            // readable for the caller.
            if (level == Level.BODY) append('\n').append(response.peekBody(MAX_BODY).string())
        })
        return response
    }

    private fun StringBuilder.appendHeaders(headers: Headers) {
        // This relies on the enum's declared order, so both HEADERS and BODY print headers.
        if (level >= Level.HEADERS) headers.forEach { (name, value) -> append('\n').append(name).append(": ").append(value) }
    }

    class Builder {
        private var level = Level.BASIC
        private var priority = Log.INFO
        private var requestTag = TAG
        private var responseTag = TAG

        fun setLevel(level: Level) = apply { this.level = level }
        /** A [Log] priority, such as [Log.WARN]. */
        fun log(priority: Int) = apply { this.priority = priority }
        fun request(tag: String) = apply { requestTag = tag }
        fun response(tag: String) = apply { responseTag = tag }
        fun build() = LoggingInterceptor(level, priority, requestTag, responseTag)
    }

    private companion object {
        const val TAG = "LoggingI"
        const val MAX_BODY = 1024L * 1024
    }
}
