package com.cs.bd.business.statistic

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** A server on 127.0.0.1 that keeps each request (path, body) and answers with [answer]. */
class LocalServer(var answer: (path: String) -> Pair<Int, String> = { 200 to "{\"code\":0}" }) : AutoCloseable {
    val requests = LinkedBlockingQueue<Pair<String, String>>()
    private val lines = ArrayList<String>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            val path = exchange.requestURI.path
            requests.add(path to exchange.requestBody.readBytes().toString(Charsets.UTF_8))
            val bytes = answer(path).let { (code, body) -> exchange.sendResponseHeaders(code, body.length.toLong()); body.toByteArray() }
            exchange.responseBody.use { it.write(bytes) }
        }
        start()
    }
    val url = "http://127.0.0.1:${server.address.port}"

    /** The next request (to [path] when given, skipping others), waiting at most [seconds]. */
    fun next(path: String? = null, seconds: Long = 10): Pair<String, String> {
        val end = System.nanoTime() + TimeUnit.SECONDS.toNanos(seconds)
        while (true) {
            val left = end - System.nanoTime()
            val request = (if (left > 0) requests.poll(left, TimeUnit.NANOSECONDS) else null)
                ?: throw AssertionError("no request within $seconds s")
            if (path == null || request.first == path) return request
        }
    }

    /** The fields of the first posted line starting with [prefix], waiting at most [seconds]. */
    fun line(prefix: String, seconds: Long = 10): List<String> {
        val end = System.nanoTime() + TimeUnit.SECONDS.toNanos(seconds)
        while (true) {
            lines.firstOrNull { it.startsWith(prefix) }?.let { lines.remove(it); return it.split("||") }
            val left = end - System.nanoTime()
            val body = (if (left > 0) requests.poll(left, TimeUnit.NANOSECONDS) else null)
                ?: throw AssertionError("no line starting $prefix within $seconds s")
            lines += body.second.lines()
        }
    }

    override fun close() = server.stop(0)
}
