package com.talvazo.make.lib.sync

import android.content.Context
import com.google.gson.Gson
import com.talvazo.make.lib.config.UserConfig
import com.talvazo.make.lib.logger.logE
import org.jetbrains.anko.doAsync
import java.net.URL
import java.net.URLEncoder

/**
 * Asks the server named by userConfig.domen for the link, off the main thread. onError is called
 * when the server refuses, the answer has no link or the request fails.
 */
class SyncProvider(context: Context, referrer: String, adjustId: String, userConfig: UserConfig,
                   onSuccess: (SyncResult) -> Unit, onError: () -> Unit) {

    init {
        doAsync {
            val result = try {
                val query = mapOf("token" to userConfig.token, "referrer" to referrer, "adid" to adjustId)
                        .entries.joinToString("&") { "${it.key}=${URLEncoder.encode(it.value, "UTF-8")}" }
                URL("${userConfig.domen}?$query").openStream().bufferedReader().use { Gson().fromJson(it, SyncResult::class.java) }
            } catch (e: Exception) {
                logE(e)
                null
            }
            if (result?.link != null) onSuccess(result) else onError()
        }
    }

    data class SyncResult(val link: String?)
}
