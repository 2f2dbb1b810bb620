/*
 * The referrer comes from the referrer system property, defaulting to utm_source=readme. The run
 * polls until a link screen has been started and the main screen shows, or until the rounds run
 * out. It then builds the started intent into a KloActivity to print the URL its web view loads,
 * and prints the main screen's score texts.
 */
package com.test.schet

import android.content.Intent
import android.os.Looper
import android.widget.RelativeLayout
import android.widget.TextView
import com.google.android.finsky.externalreferrer.GetInstallReferrerService
import com.talvazo.make.lib.webUi.CustomWebView
import com.test.lib.constants.KloActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.SyncServer

/**
 * Not a test: the README's start command. Starts the launcher under Robolectric with the stand-in
 * sync server and Play Store of stubs/, and prints what the screens show.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        // Listens on 8089, the port whose link the app then passes to KloActivity.
        val server = SyncServer(8089)
        GetInstallReferrerService.register(System.getProperty("referrer", "utm_source=readme"))
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        var started: Intent? = null
        for (i in 1..100) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idle()
            // Keeps the first started intent, since nextStartedActivity gives each one only once,
            // and keeps polling until the score view also exists.
            started = started ?: shadowOf(activity).nextStartedActivity
            if (started != null && activity.findViewById<TextView>(R.id.userScore) != null) break
        }
        // After 100 rounds with no link, only the main screen is printed.
        if (started != null) {
            // Robolectric records started activities without launching them, so the intent is
            // built into an activity here.
            val klo = Robolectric.buildActivity(KloActivity::class.java, started).setup().get()
            val webView = klo.findViewById<RelativeLayout>(com.test.lib.R.id.kloRoot)!!.getChildAt(0) as CustomWebView
            println("Web-view screen loads: " + shadowOf(webView).lastLoadedUrl)
        }
        val texts = listOf(R.id.userScore, R.id.summScore, R.id.minScore, R.id.multScore, R.id.divideScore)
                .map { activity.findViewById<TextView>(it)?.text }
        println("Main screen: $texts")
        server.stop()
    }
}
