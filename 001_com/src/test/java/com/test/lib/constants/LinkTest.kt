/*
 * Tests the link path under Robolectric. SyncServer answers on localhost:8089, and a
 * GetInstallReferrerService registered with utm_source=one supplies the referrer. Starting
 * MainActivity is expected to start KloActivity with the server's link, extended by the referrer
 * and the Adjust adid. A direct SyncProvider call with an empty token is expected to end in
 * onError.
 */
package com.test.lib.constants

import android.content.Intent
import android.os.Looper
import com.adjust.sdk.Adjust
import com.google.android.finsky.externalreferrer.GetInstallReferrerService
import com.talvazo.make.lib.config.UserConfig
import com.talvazo.make.lib.sync.SyncProvider
import com.test.schet.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.SyncServer
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class LinkTest {
    private val server = SyncServer(8089)

    @After
    fun stopServer() = server.stop()

    @Test
    fun startPostsLinkThatOpensWebViewScreen() {
        GetInstallReferrerService.register("utm_source=one")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        var started: Intent? = null
        // Up to 100 rounds of 100 ms. The sync request runs on a background thread, so the test
        // sleeps and then runs the main looper's queued tasks until an activity start shows up.
        for (i in 1..100) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idle()
            started = shadowOf(activity).nextStartedActivity ?: continue
            break
        }
        // Read after the loop, since Adjust gives null until its onCreate has run.
        val adid = Adjust.getAdid()
        assertEquals(KloActivity::class.java.name, started!!.component!!.className)
        assertEquals("http://localhost:8089/game?utm_source=one&&affdata[click_id]=$adid&clickid=$adid",
                started.getStringExtra("link"))
    }

    @Test
    fun serverRefusalCallsOnError() {
        val results = ArrayBlockingQueue<String>(1)
        // The empty token makes SyncServer answer 403, so the request fails and onError runs on
        // the background thread. The queue receives whichever callback fires.
        SyncProvider(RuntimeEnvironment.getApplication(), "utm_source=one", "adid",
                UserConfig("http://localhost:8089/sync", "", "schet"), { results.add(it.link!!) }, { results.add("error") })
        // poll waits up to 5 seconds and gives null if neither callback ran.
        assertEquals("error", results.poll(5, TimeUnit.SECONDS))
    }
}
