package com.cs.bd.framework.utils.kit

import android.os.Handler
import android.os.Looper

/** Runs code on the main thread. */
object MainThreadKit {
    private val handler = Handler(Looper.getMainLooper())

    /** Runs [block] now when on the main thread, else posts it there. */
    fun ensureMainThread(block: () -> Unit) {
        // Off the main thread the block runs later, so the caller cannot count on it having run
        // when this returns.
        if (Looper.myLooper() == Looper.getMainLooper()) block() else handler.post { invokeBlock(block) }
    }

    @JvmStatic
    fun invokeBlock(block: () -> Unit) {
        block()
    }
}
