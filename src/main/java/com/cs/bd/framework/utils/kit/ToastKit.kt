package com.cs.bd.framework.utils.kit

import android.widget.Toast
import androidx.annotation.StringRes
import com.cs.bd.framework.ext.GlobalApp

/** Short toasts of string resources over the application context. */
object ToastKit {
    fun showToast(@StringRes resId: Int) {
        // This uses the application context, so the toast can outlive the screen that asked for
        // it.
        Toast.makeText(GlobalApp(), resId, Toast.LENGTH_SHORT).show()
    }
}
