package com.cs.bd.common.base

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.core.view.WindowCompat

/**
 * A screen drawn edge to edge, under the status and navigation bars.
 */
open class ImmersiveActivity : ComponentActivity() {

    /** True when the status bar's text and icons are drawn light (on a dark screen). */
    open fun isLightStatusBarTextColor(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // False lets the window draw under the system bars; views must apply the insets
        // themselves.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // A light appearance means dark icons, hence the negation.
        WindowCompat.getInsetsController(window, window.decorView)
            .isAppearanceLightStatusBars = !isLightStatusBarTextColor()
    }
}
