/*
 * Reads a user config from a bundled JSON asset on a background thread and passes the parsed
 * UserConfig to a listener.
 */
package com.talvazo.make.lib.config

import android.content.Context
import com.google.gson.Gson
import org.jetbrains.anko.doAsync

class UserConfigProvider(val context: Context, val isDebug: Boolean = true, val initializeListener: OnInitializeListener) {

    fun getFile() {
        doAsync {
            // isDebug defaults to true, so the debug file is read unless false is passed.
            val authFileName = if (isDebug) "authd.json" else "authr.json"
            context.assets.open(authFileName).bufferedReader().use {
                val authFile = it.readText()
                val userConfig = Gson().fromJson<UserConfig>(authFile, UserConfig::class.java)
                // onInit runs on the background thread, not the main thread.
                initializeListener.onInit(userConfig)
            }
        }
    }

    interface OnInitializeListener {
        fun onInit(config: UserConfig)
    }

}
