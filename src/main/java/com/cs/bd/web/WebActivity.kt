package com.cs.bd.web

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity

/**
 * Route feature/web: a plain WebView that shows the page named by the extra params_web_link.
 */
class WebActivity : AppCompatActivity() {

    companion object {
        /**
         * Key of the URL extra. SettingPage passes the same literal to route feature/web.
         */
        const val PARAMS_WEB_LINK = "params_web_link"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = WebView(this)
        // A WebViewClient keeps link taps inside this WebView instead of handing them to a
        // browser.
        webView.webViewClient = WebViewClient()
        setContentView(webView)
        // With no extra, nothing is loaded.
        intent.getStringExtra(PARAMS_WEB_LINK)?.let(webView::loadUrl)
    }
}
