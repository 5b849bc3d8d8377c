package com.cs.bd.network.interceptor.logging

/** How much of each call [LoggingInterceptor] writes. */
enum class Level {
    /** Nothing. */
    NONE,
    /** Request line; status line and duration. */
    BASIC,
    /** BASIC plus the headers. */
    HEADERS,
    /** HEADERS plus the bodies. */
    BODY
}
