package com.cs.bd.common.app

import android.util.Log
import com.cs.bd.framework.utils.LogUtils

/**
 * App-wide switches.
 */
object AppConfig {

    /** Whether debug lines are logged (the log facade lets DEBUG through). */
    fun isLoggable(): Boolean = LogUtils.level <= Log.DEBUG
}
