/*
 * Saves a remember-me cookie after each page load and decides where taps on links go. When a page
 * finishes, it syncs cookies and looks for the cookie named by cookieKey. It then sets that cookie
 * for the URL's host and stores the host and "name=value" in default shared preferences under the
 * two keys. On a tap, ordinary URLs load in the same view, and every URL is also passed to
 * reloadAction if one is set.
 */
package com.talvazo.make.lib.webUi

import android.content.Context
import android.preference.PreferenceManager
import android.support.annotation.RequiresApi
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import java.net.HttpCookie
import java.net.URL

class LocalWebViewClient: WebViewClient() {

    val cookieKey = "remember_me"

    val cookieHostKey = "remember_me_host"

    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        CookieSyncManager.getInstance().sync()
        handleCookies(url, view.context)
    }

    private fun handleCookies(url: String, context: Context) {
        CookieManager.getInstance().getCookie(url)
            ?.split(";")?.
            flatMap { HttpCookie.parse(it) }?.
            firstOrNull { it.name == cookieKey }?.
            let {
                val host = URL(url).host
                saveRememberMeCookie(it, host, context)
            }
    }

    private fun saveRememberMeCookie(cookie: HttpCookie, host: String, context: Context) {
        CookieManager.getInstance().setCookie(host, cookie.toString())
        context.let {
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(cookieHostKey, host )
                .putString(cookieKey,"$cookieKey=${cookie.value}" )
                .apply()
        }

    }

    /**
     * Writing null under both keys removes the saved host and value.
     */
    fun clearCookies(context: Context) {
        context.let {
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(cookieHostKey, null )
                .putString(cookieKey, null )
                .apply()
        }
    }

    @RequiresApi(21)
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        var newUrl = request.url.toString()

        if(!newUrl.startsWith("mailto") && !newUrl.startsWith("tel:") && !newUrl.startsWith("https://t.me/joinchat")
        ) {
            view.loadUrl(newUrl)
        }
        reloadAction?.onReloadUrl(newUrl)
        // Returning true means the view does not navigate on its own, because the URL was already
        // loaded here or handed to reloadAction.
        return true
    }

    override fun shouldOverrideUrlLoading(view: WebView, newUrl: String): Boolean {

        if(!newUrl.startsWith("mailto") && !newUrl.startsWith("tel:") && !newUrl.startsWith("https://t.me/joinchat")) {
            view.loadUrl(newUrl)
        }
        reloadAction?.onReloadUrl(newUrl)
        return true
    }

    var reloadAction: OnReloadUrlAction? = null

    interface OnReloadUrlAction {
        fun onReloadUrl(newUrl: String)
    }
}
