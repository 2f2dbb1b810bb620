/*
 * Robolectric tests of the arithmetic game MainActivity shows once loading ends. Each test builds
 * a fresh activity and waits for loading in @Before. It then taps views by id and runs the main
 * looper after every tap, so toasts, dialogs and fragment changes are in place before the checks.
 * Tasks and answer variants are asserted as exact values, so the game must produce the same tasks
 * on every run.
 */
package com.test.schet

import android.app.AlertDialog
import android.os.Looper
import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class GameTest {
    private val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    private val activity get() = controller.get()
    /**
     * The four answer buttons. answer taps the one whose text equals the value; first throws
     * NoSuchElementException if none shows it.
     */
    private val variants = listOf(R.id.var0, R.id.var1, R.id.var2, R.id.var3)

    private fun text(id: Int) = activity.findViewById<TextView>(id)!!.text.toString()

    private fun click(id: Int) {
        activity.findViewById<View>(id)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun answer(variant: String) = click(variants.first { text(it) == variant })

    @Before
    fun waitForLoading() {
        // Real time passes during the sleep. idle then runs what loading posted to the main
        // thread, such as adding the main screen.
        Thread.sleep(3500)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun startShowsMainScreen() {
        // Fresh state: score 0 and 0 of 5 done in each of the four categories, and no other
        // activity was started.
        assertEquals("0 баллов", text(R.id.userScore))
        assertEquals(listOf("0/5", "0/5", "0/5", "0/5"),
                listOf(R.id.summScore, R.id.minScore, R.id.multScore, R.id.divideScore).map { text(it) })
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun categoryOpensWithTaskAndVariants() {
        click(R.id.divide)
        // Division screen: title, progress 0/5 and first task 30 / 6. The variants, compared as a
        // set so their order does not matter, include the answer 5.
        assertEquals(listOf("Деление", "0/5", "30 / 6"), listOf(R.id.textView6, R.id.textView2, R.id.textView7).map { text(it) })
        assertEquals(setOf("5", "56", "47", "52"), variants.map { text(it) }.toSet())
    }

    @Test
    fun answersMoveOnlyWhenRightAndFinishTheCategory() {
        click(R.id.plus)
        // A wrong variant gives a FALSE toast and leaves task and progress unchanged.
        answer("56")
        assertEquals("FALSE", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("0/5", "17 + 38"), listOf(text(R.id.textView2), text(R.id.textView7)))
        // 17 + 38 = 55 is right: a TRUE toast, progress 1/5 and the next task.
        answer("55")
        assertEquals("TRUE", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("1/5", "98 + 56"), listOf(text(R.id.textView2), text(R.id.textView7)))
        // 98 + 56 = 154 and the answers to the last three tasks finish the category and raise the
        // dialog.
        listOf("154", "243", "907", "2100").forEach { answer(it) }
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("Поздравляем!", shadowOf(dialog).title)
        assertEquals("Категория завершена!", shadowOf(dialog).message)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(activity.findViewById(R.id.textView7))
        // 50 points for five right answers, 10 each, matching the 10 points one answer gives in
        // the profile test.
        assertEquals(listOf("50 баллов", "5/5"), listOf(text(R.id.userScore), text(R.id.summScore)))
        // A finished category is not reopened; tapping it only shows a toast.
        click(R.id.plus)
        assertEquals("Вы выполнили данную категорию...", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun profileShowsScoreAndGameGoesOnAfterBack() {
        click(R.id.multiply)
        answer("30")
        activity.onBackPressed()
        click(R.id.avatar)
        // 1 of 20 tasks solved (four categories of five) and 10 points.
        assertEquals(listOf("1 из 20", "10 баллов"), listOf(text(R.id.scoreValue2), text(R.id.scoreValue)))
        activity.onBackPressed()
        click(R.id.multiply)
        answer("81")
        // Reopening the category resumes at the next task, so progress reaches 2/5.
        assertEquals("2/5", text(R.id.textView2))
    }

    @Test
    fun gameGoesOnAfterTheScreenIsRecreated() {
        // MainActivity adds FragmentNative only when R.id.root is empty, so after recreation the
        // game screen is there once.
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        click(R.id.minus)
        answer("36")
        assertEquals("1/5", text(R.id.textView2))
        activity.onBackPressed()
        // Back from the task screen still returns to the main screen after recreation.
        assertNull(activity.findViewById(R.id.textView7))
    }
}
