package com.test.schet

import android.os.Looper
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GameTest {
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun text(id: Int) = activity.findViewById<TextView>(id)!!.text.toString()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun startShowsMainScreenAfterLoading() {
        Thread.sleep(3100)
        idle()
        assertEquals("0 баллов", text(R.id.userScore))
        assertEquals(listOf("0/5", "0/5", "0/5", "0/5"),
                listOf(R.id.summScore, R.id.minScore, R.id.multScore, R.id.divideScore).map { text(it) })
    }
}
