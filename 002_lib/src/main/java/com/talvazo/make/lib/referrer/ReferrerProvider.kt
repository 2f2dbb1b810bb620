/*
 * The connection starts as soon as an instance is built. The library calls back once setup ends:
 * only an OK response reaches listener.onInit with the referrer string, and any other code is just
 * logged. Each instance makes one connection attempt.
 */
package com.talvazo.make.lib.referrer

import android.content.Context
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.talvazo.make.lib.logger.log

/**
 * Hands the install referrer to the listener once the Play Store's service answers OK.
 */
class ReferrerProvider(context: Context, val listener: OnInitReferrerListener) {

    private val client = InstallReferrerClient.newBuilder(context).build()

    init {
        client.startConnection(object : InstallReferrerStateListener {
            override fun onInstallReferrerSetupFinished(responseCode: Int) {
                if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                    listener.onInit(client.installReferrer.installReferrer)
                } else {
                    log("Install referrer is not available: $responseCode")
                }
                // Ending here, after either outcome, releases the service binding once the single
                // answer has been handled.
                client.endConnection()
            }

            override fun onInstallReferrerServiceDisconnected() {
            }
        })
    }

    interface OnInitReferrerListener {
        fun onInit(referrer: String)
    }
}
