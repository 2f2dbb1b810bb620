/*
 * Gives an Activity one object for driving a lazily built WebViewProvider: init attaches the view
 * to the given root, and the other calls pass lifecycle events through unchanged.
 */
package com.talvazo.make.lib.webUi

import android.app.Activity
import android.os.Bundle
import android.widget.RelativeLayout

class KloBridge(val activity: Activity, val link: String){
    private val webViewProvider by lazy { WebViewProvider(activity, link) }

    fun init(root: RelativeLayout, savedInstanceState: Bundle?){
        webViewProvider.setWebView(root, savedInstanceState)
    }

    fun saveState(it: Bundle) = webViewProvider.saveState(it)

    fun onResume() = webViewProvider.onResume()

    fun onPause() = webViewProvider.onPause()

    fun onBackPressed() = webViewProvider.onBackPressed()

}
