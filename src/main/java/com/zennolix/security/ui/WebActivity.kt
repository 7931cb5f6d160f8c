/*
 * Opens the page passed in the "url" extra. start builds that intent, and onCreate installs a
 * client that shows the progress bar when a page starts loading and hides it when the page
 * finishes, then loads the URL.
 */
package com.zennolix.security.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import app.ui.binding.ActivityWebBinding
import com.zennolix.library.ui.BaseActivity

/**
 * Shows one web page, with the progress bar visible while it loads.
 */
class WebActivity : BaseActivity<ActivityWebBinding>() {

    companion object {
        fun start(activity: Activity, url: String) {
            val intent = Intent(activity, WebActivity::class.java)
            intent.putExtra("url", url)
            activity.startActivity(intent)
        }
    }

    override fun createBinding(): ActivityWebBinding {
        return ActivityWebBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With a WebViewClient set, links followed inside the page load in this WebView, and the
        // start and finish callbacks fire for each page.
        vBinding.webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                vBinding.progressBar.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                vBinding.progressBar.visibility = View.GONE
            }
        }
        // The bar is shown before loadUrl, so it is visible before the first onPageStarted
        // arrives.
        vBinding.progressBar.visibility = View.VISIBLE
        vBinding.webView.loadUrl(intent.getStringExtra("url") ?: "")
    }
}
