/*
 * Robolectric tests of KloActivity, each started with link in the "link" extra. They find the
 * CustomWebView as the first child of R.id.kloRoot and call its client directly, as the web view
 * would. This checks which URLs hand off to other apps and which load inside, the settings and
 * user agent, how the remember_me cookie is copied into default shared preferences, and how back,
 * pause, resume and recreation reach the web view.
 */
package com.test.lib.constants

import android.content.Intent
import android.net.Uri
import android.preference.PreferenceManager
import android.webkit.CookieManager
import android.widget.RelativeLayout
import com.talvazo.make.lib.webUi.CustomWebView
import com.test.lib.R
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class KloActivityTest {
    /**
     * Port 8089 is only part of the expected URL here; no server is started, since the tests check
     * the loaded URL and not its content.
     */
    private val link = "http://localhost:8089/game?utm_source=one"
    /**
     * Built anew for each test because JUnit makes a new instance per test method. setup() runs
     * create, start and resume, so the link is already loaded when a test begins.
     */
    private val controller = Robolectric.buildActivity(KloActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), KloActivity::class.java).putExtra("link", link)).setup()
    /**
     * A getter rather than a stored value, so after recreate() it returns the new activity's web
     * view.
     */
    private val webView
        get() = controller.get().findViewById<RelativeLayout>(R.id.kloRoot)!!.getChildAt(0) as CustomWebView

    /**
     * Feeds url to the client as a tapped link would arrive. Returns the intent the activity
     * started in response, or null if it started none; nextStartedActivity hands each intent out
     * only once.
     */
    private fun open(url: String): Intent? {
        webView.client.shouldOverrideUrlLoading(webView, url)
        return shadowOf(controller.get()).nextStartedActivity
    }

    @Test
    fun loadsLinkWithScriptStorageAndUserAgent() {
        assertEquals(link, shadowOf(webView).lastLoadedUrl)
        assertTrue(webView.settings.javaScriptEnabled && webView.settings.domStorageEnabled)
        assertTrue(webView.settings.userAgentString.endsWith(" MobileAppClient/Android/0.9"))
    }

    @Test
    fun outsideLinksOpenOtherAppsAndOthersLoadInside() {
        // The started intent carries an ACTION_SEND intent under EXTRA_INTENT, with the address as
        // the one-element EXTRA_EMAIL array.
        val send = open("mailto:help@example.com")!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertArrayEquals(arrayOf("help@example.com"), send.getStringArrayExtra(Intent.EXTRA_EMAIL))
        val dial = open("tel:+123")!!
        assertEquals(Intent.ACTION_DIAL to Uri.parse("tel:+123"), dial.action to dial.data)
        assertEquals(Intent.ACTION_VIEW, open("https://t.me/joinchat/abc")!!.action)
        // None of the three outside links replaced the page, so the web view still shows the first
        // link.
        assertEquals(link, shadowOf(webView).lastLoadedUrl)
        // An ordinary https address starts no activity and is loaded in the web view itself.
        assertNull(open("https://example.com/next"))
        assertEquals("https://example.com/next", shadowOf(webView).lastLoadedUrl)
    }

    @Test
    fun rememberMeCookieIsSavedWhenPageFinishesAndCleared() {
        // The cookie is put in CookieManager's shared store first. After onPageFinished, the whole
        // cookie string is expected under remember_me and the page's host, example.com, under
        // remember_me_host.
        CookieManager.getInstance().setCookie("https://example.com", "remember_me=abc")
        webView.client.onPageFinished(webView, "https://example.com/home")
        val preferences = PreferenceManager.getDefaultSharedPreferences(controller.get())
        assertEquals("remember_me=abc" to "example.com",
                preferences.getString("remember_me", null) to preferences.getString("remember_me_host", null))
        webView.client.clearCookies(controller.get())
        // The elvis operator passes only if both keys are gone after clearCookies.
        assertNull(preferences.getString("remember_me", null) ?: preferences.getString("remember_me_host", null))
    }

    @Test
    fun backPauseResumeAndSavedStateReachTheWebView() {
        // With two history entries the web view can go back, and onBackPressed is expected to call
        // goBack exactly once.
        listOf(link, "https://example.com/next").forEach { shadowOf(webView).pushEntryToHistory(it) }
        controller.get().onBackPressed()
        assertEquals(1, shadowOf(webView).goBackInvocations)
        controller.pause()
        assertTrue(shadowOf(webView).wasOnPauseCalled())
        controller.resume()
        assertTrue(shadowOf(webView).wasOnResumeCalled())
        shadowOf(webView).pushEntryToHistory("https://example.com/next")
        // After recreation, the new activity's web view is expected to come back with back history
        // and the last pushed URL, carried across by the saved state.
        controller.recreate()
        assertTrue(webView.canGoBack())
        assertEquals("https://example.com/next", webView.url)
    }
}
