/*
 * Hands special links to other apps. A mailto link opens a send chooser with the address, a tel
 * link opens the dialer, and a joinchat link opens through a view intent. Other URLs are ignored.
 */
package com.talvazo.make.lib.webUi

import android.app.Activity
import android.content.Intent
import android.net.Uri

class ReloadAction(val activity: Activity): LocalWebViewClient.OnReloadUrlAction {
    override fun onReloadUrl(newUrl: String) {
        if (newUrl.startsWith("mailto:")) {

            val emilIntent = Intent(Intent.ACTION_SEND)
            emilIntent.type = "text/plain"
            // Stripping the scheme leaves the bare address, so "mailto:name" gives "name".
            emilIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(newUrl.replace("mailto:","")))
            activity.startActivity(Intent.createChooser(emilIntent, "Mail to Support"))

        } else if (newUrl.startsWith("tel:")) {
            val intent = Intent(Intent.ACTION_DIAL)
            intent.data = Uri.parse(newUrl)
            activity.startActivity(intent)

        }else if(newUrl.startsWith("https://t.me/joinchat")){
            val telIntent = Intent(Intent.ACTION_VIEW, Uri.parse(newUrl))
            activity.startActivity(telIntent)
        }
    }

}
