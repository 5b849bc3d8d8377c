package com.cs.bd.framework.utils

import android.util.Log

/**
 * The project's log facade: one place that decides whether a line reaches Logcat.
 */
object LogUtils {

    /** Lines below this priority are dropped. */
    @JvmStatic
    var level: Int = Log.VERBOSE

    @JvmStatic
    fun d(tag: String, msg: String) = log(Log.DEBUG, tag, msg)

    @JvmStatic
    fun i(tag: String, msg: String) = log(Log.INFO, tag, msg)

    @JvmStatic
    fun w(tag: String, msg: String) = log(Log.WARN, tag, msg)

    @JvmStatic
    fun e(tag: String, msg: String) = log(Log.ERROR, tag, msg)

    private fun log(priority: Int, tag: String, msg: String) {
        // Priorities rise from VERBOSE 2 to ERROR 6; for example, level WARN (5) drops d and i and
        // keeps w and e.
        if (priority >= level) Log.println(priority, tag, msg)
    }
}
