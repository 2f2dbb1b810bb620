/*
 * Starts the Adjust SDK and hands the device's adid to deviceIdListener, either at once from an
 * existing attribution or after polling the SDK until one appears. The host forwards lifecycle
 * events through onResume and onPause.
 */
package com.talvazo.make.lib.advert

import android.content.Context
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.talvazo.make.BuildConfig
import com.talvazo.make.lib.logger.log
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

class AdjustProvider(val context: Context, val adjustId: String,
                     val adjustConfig: String = if (BuildConfig.DEBUG) "sandbox" else "production",
                     val deviceIdListener: (String) -> Unit) {

    /**
     * Stays null until polling delivers a value; once set, it stops the polling loop.
     */
    private var adid: String? = null

    init {
        val attribution = Adjust.getAttribution()
        val attributionAdid = attribution?.adid

        // With no attribution adid, the SDK is created with the given config and Adjust.getAdid is
        // read once a second. Blank results are dropped, and takeWhile ends the stream on the
        // first tick after setAdid has stored a value.
        if (attributionAdid == null) {
            // Start the SDK, then poll once a second until a non-blank adid shows up
            Observable.just(AdjustConfig(context, adjustId, adjustConfig))
                    .doOnNext { config -> Adjust.onCreate(config) }
                    .flatMap { Observable.interval(1, TimeUnit.SECONDS) }
                    .map { Adjust.getAdid() }
                    .filter { adid -> !adid.isNullOrBlank() && adid.isNotEmpty() }
                    .takeWhile { adid == null }
                    .doOnNext { s -> log("ADJUST $s") }
                    .subscribe({ adid -> setAdid(adid) }, { error -> log("******************** Adjust cannot init ********************") })
        } else {
            // This path leaves the field adid unset and does not call Adjust.onCreate.
            deviceIdListener(attributionAdid)
        }

    }

    private fun setAdid(value: String?) {
        adid = value
        if (value != null) {
            deviceIdListener(value)
        }
    }

    fun onResume() {
        Adjust.onResume()
    }

    fun onPause() {
        Adjust.onPause()
    }

}
