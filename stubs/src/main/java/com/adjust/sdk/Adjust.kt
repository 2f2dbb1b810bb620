// Stand-in for the Adjust SDK, an attribution service whose adid comes from its servers: just the
// members AdjustProvider calls. onCreate makes an adid for this install and keeps it.
package com.adjust.sdk

import android.content.Context
import java.util.UUID

class AdjustConfig(val context: Context, val appToken: String, val environment: String)

class AdjustAttribution(@JvmField val adid: String)

object Adjust {
    private var attribution: AdjustAttribution? = null

    @JvmStatic
    fun onCreate(config: AdjustConfig) {
        val preferences = config.context.getSharedPreferences("adjust", Context.MODE_PRIVATE)
        val adid = preferences.getString("adid", null)
                ?: UUID.randomUUID().toString().also { preferences.edit().putString("adid", it).apply() }
        attribution = AdjustAttribution(adid)
    }

    @JvmStatic
    fun getAdid(): String? = attribution?.adid

    @JvmStatic
    fun getAttribution(): AdjustAttribution? = attribution

    // Sessions are not tracked by the stand-in.
    @JvmStatic
    fun onResume() {
    }

    @JvmStatic
    fun onPause() {
    }
}
