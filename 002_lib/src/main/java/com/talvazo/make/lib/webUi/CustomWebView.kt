/*
 * Builds the app's WebView: construction turns on cookie acceptance, installs a LocalWebViewClient
 * and a default WebChromeClient, and applies the settings. The client is public so owners can
 * attach a reload handler, and the cookie helpers here read saved values under the client's
 * preference keys.
 */
package com.talvazo.make.lib.webUi

import android.content.Context
import android.preference.PreferenceManager
import android.webkit.CookieManager
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView

class CustomWebView(context: Context): WebView(context) {

    private val cookieManager by lazy { CookieManager.getInstance() }

    private val customWebClientId = "0.9"
    val client by lazy {LocalWebViewClient()}

    init {
        cookieManager.setAcceptCookie(true)
        webViewClient = client
        setSettings()
        setChromeClient()
    }

    private fun setChromeClient() {
        webChromeClient = WebChromeClient()
    }

    private fun setSettings() {
        settings.apply {
            // File URLs may not reach other files or other origins, even though the view itself
            // may load files.
            allowFileAccessFromFileURLs = false
            allowUniversalAccessFromFileURLs = false
            domStorageEnabled = true
            javaScriptEnabled = true
            allowFileAccess = true
            // Appends a marker with customWebClientId to the default agent, so it ends in
            // "MobileAppClient/Android/0.9".
            userAgentString = "$userAgentString MobileAppClient/Android/$customWebClientId"
        }
    }

    override fun onResume() {
        super.onResume()
    }

    private fun loadCustomCookie() {
        // The two stored strings are paired by zipWithNext and first() takes that pair as (host,
        // value), so host "example.com" and "remember_me=abc" set that cookie for that host.
        val (hostName, rememberMe) =
            listOf(
                PreferenceManager.getDefaultSharedPreferences(context)
                    .getString(client.cookieHostKey, null),
                PreferenceManager.getDefaultSharedPreferences(context)
                    .getString(client.cookieKey, null))
                .zipWithNext()
                .first()
        cookieManager.setCookie(hostName, rememberMe)
    }

    private fun clearCookie() {
        cookieManager.removeAllCookies(object : ValueCallback<Boolean> {
            override fun onReceiveValue(b: Boolean?) {
                cookieManager.apply {
                    setAcceptThirdPartyCookies(this@CustomWebView, false)
                    flush()
                }
            }
        })
    }
}
