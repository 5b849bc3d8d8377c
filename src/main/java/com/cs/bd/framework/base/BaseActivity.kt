package com.cs.bd.framework.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat

/**
 * The app's view screens: the status bar's text and icons are drawn light or dark as the screen
 * asks through [isLightStatusBarTextColor].
 */
abstract class BaseActivity : AppCompatActivity() {

    /** True when the status bar's text and icons are drawn light (on a dark screen). */
    open fun isLightStatusBarTextColor(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A light appearance draws dark icons, hence the negation; the default false gives dark
        // icons on light screens.
        WindowCompat.getInsetsController(window, window.decorView)
            .isAppearanceLightStatusBars = !isLightStatusBarTextColor()
    }
}
