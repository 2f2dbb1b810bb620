/*
 * Owns one lazily created CustomWebView that fills its parent, and drives that view's lifecycle.
 * setWebView attaches the view, restores any saved state, gives the client the ReloadAction, and
 * loads the link only when nothing was restored. onResume and onPause start and stop cookie
 * syncing around the view's own resume and pause.
 */
package com.talvazo.make.lib.webUi

import android.app.Activity
import android.os.Bundle
import android.view.ViewGroup
import android.webkit.CookieSyncManager
import android.widget.RelativeLayout

class WebViewProvider(val activity: Activity, val link: String) {
    private val lParam by lazy { RelativeLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT) }
    private val webView by lazy { CustomWebView(activity).apply { layoutParams = lParam } }
    private val reloadAction by lazy { ReloadAction(activity) }

    fun setWebView(parrentView: ViewGroup, bundle: Bundle?){
        parrentView.addView(webView)
        // A null bundle becomes an empty one, so nothing is restored and the link loads.
        val restored = webView.restoreState(bundle ?: Bundle())
        webView.client.reloadAction = reloadAction
        // A restored page is kept; the link loads only when there was none.
        webView.apply { if (restored == null) loadUrl(link) }
    }
    fun saveState(it: Bundle) = webView.saveState(it)

    fun onResume(){
        // createInstance runs here so that getInstance in onPause finds an instance.
        with(CookieSyncManager.createInstance(activity)) { startSync() }
        webView.onResume()
    }

    fun onPause(){
        with(CookieSyncManager.getInstance()) { stopSync() }
        webView.onPause()
    }

    fun onBackPressed() {
        if(webView.canGoBack()) {
            webView.goBack()
        }
    }
}
