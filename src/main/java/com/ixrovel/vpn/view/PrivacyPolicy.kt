/*
 * Shows a web page in a full-screen activity with a title bar and a back button. onCreate reads an
 * optional "url" and "title" from the launching intent, falling back to the privacy policy
 * address, then sets up a WebView with JavaScript on. The page client toggles a loading indicator
 * through showProgress as each page starts and finishes, and shows a toast on load errors.
 */
package com.ixrovel.vpn.view

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.enableEdgeToEdge
import com.zenlalin.core_pulgin.core.utils.AppUtils
import com.ixrovel.vpn.R

class PrivacyPolicy : ComponentActivity() {

    /**
     * Stays empty when the intent carries no extras, because the fallback to PrivacyPolicyUrl only
     * runs inside the extras block.
     */
    private var url = ""
    private var title = ""

    companion object {
        const val PrivacyPolicyUrl = "https://www.vpnapp.example/privacy"
        const val TermsAndUseUrl = "https://pp.vpnapp.example/"
        const val FAQS = "https://pp.vpnapp.example/faqs"
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        AppUtils.prepareActivity(this)
        enableEdgeToEdge()
        AppUtils.configureWindow(window)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_privacy_policy)
        val contentView = findViewById<View>(android.R.id.content)!!
        AppUtils.configureContentView(contentView)

        // Initialize WebView
        val webView = findViewById<WebView>(R.id.webView)!!
        val intt = intent?.extras

        // The fallbacks apply only when extras exist but lack a key; a missing title leaves the
        // header text empty.
        intt?.let { bundle ->
            url = bundle.getString("url") ?: PrivacyPolicyUrl
            title = bundle.getString("title") ?: ""
        }

        findViewById<TextView>(R.id.tvTile)!!.text = title

        findViewById<View>(R.id.back_press)!!.setOnClickListener {
            finish()
        }

        webView.settings.javaScriptEnabled = true

        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                val activity: Activity = this@PrivacyPolicy
                // Multiplies the 0–100 WebView progress by 1000 before passing it to the
                // activity's window progress, so 40 becomes 40000.
                activity.setProgress(newProgress * 1000)
            }
        }

        webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                try {
                    showProgress(true)
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                showProgress(false)
            }

            @Deprecated("Deprecated in Java")
            override fun onReceivedError(
                view: WebView,
                errorCode: Int,
                description: String,
                failingUrl: String,
            ) {
                // Formats the WebView's error description into oh_no_error; the failed page is
                // neither retried nor replaced.
                Toast.makeText(
                    this@PrivacyPolicy,
                    getString(R.string.oh_no_error, description),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }


        // If loading the requested address throws, the privacy policy address is loaded instead.
        try {
            webView.loadUrl(url)
        } catch (ex: java.lang.Exception) {
            webView.loadUrl(PrivacyPolicyUrl)
        }
    }

    private fun showProgress(show: Boolean) {
        // Returns silently when the layout has no loadingProgressbar, so the page callbacks need
        // no null check.
        val progressBar = findViewById<View>(R.id.loadingProgressbar) ?: return
        progressBar.visibility = if (show) View.VISIBLE else View.GONE
    }

}
