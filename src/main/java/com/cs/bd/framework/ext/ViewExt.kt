@file:JvmName("ViewExt")

package com.cs.bd.framework.ext

import android.content.Context
import android.content.pm.PackageManager
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData

/** Hides (GONE) the view when [gone], else shows it. */
fun View.setGone(gone: Boolean) {
    // GONE also frees the layout space, unlike INVISIBLE.
    visibility = if (gone) View.GONE else View.VISIBLE
}

/** Shows the view when [visible], else hides it (GONE). */
fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/**
 * True only if every permission is granted; with no permissions, all() returns true.
 */
fun Context.hasPermissions(vararg permissions: String): Boolean =
    permissions.all { ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED }

/** A LiveData made on first use. */
fun <T> mutableLiveData(): Lazy<MutableLiveData<T>> = lazy { MutableLiveData<T>() }
