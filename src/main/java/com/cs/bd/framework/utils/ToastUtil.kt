package com.cs.bd.framework.utils

import android.widget.Toast
import com.cs.bd.framework.ext.GlobalApp

/** Short toasts over the application context. */
object ToastUtil {
    fun showToast(text: String) {
        // Requires framework start-up first; call from a thread with a Looper.
        Toast.makeText(GlobalApp(), text, Toast.LENGTH_SHORT).show()
    }
}
