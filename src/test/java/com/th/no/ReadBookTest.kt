/*
 * Drives readBook through intents that carry a position extra. It checks the pager, the footer,
 * the bookmark, the brightness, and the screens and intents the footer buttons start. Each tap is
 * followed by idling the main looper, so posted work runs before the asserts. The bookmark is read
 * from shared preferences named after the package, under key mark, where -1 means none.
 */
package com.th.no

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.SeekBar
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import com.th.no.Ui.about_author
import com.th.no.Ui.book_index
import com.th.no.Ui.book_info
import com.th.no.Ui.readBook

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ReadBookTest {
    private fun open(position: Int = 0): readBook {
        val intent = Intent(RuntimeEnvironment.getApplication(), readBook::class.java).putExtra("position", position)
        return Robolectric.buildActivity(readBook::class.java, intent).setup().get()
    }

    private fun pager(book: readBook) = book.findViewById<ViewPager>(R.id.viewPager)

    private fun footer(book: readBook) = book.findViewById<View>(R.id.footer_layout).visibility

    private fun tap(view: View) {
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Child 0 is one of the pages the pager has created, and any page's tap toggles the same
     * footer.
     */
    private fun tapPage(book: readBook) = tap(pager(book).getChildAt(0))

    private fun mark(book: readBook) = book.getSharedPreferences(book.packageName, Context.MODE_PRIVATE).getInt("mark", -1)

    private fun toast(id: Int) = assertEquals(RuntimeEnvironment.getApplication().getString(id), ShadowToast.getTextOfLatestToast())

    @Test
    fun opensOnTheIndexEntrysPage() {
        // Index positions 0 to 5 open pages 0, 1, 31, 56, 91 and 120. Position 6, past the last
        // entry, opens page 0.
        assertEquals(listOf(0, 1, 31, 56, 91, 120, 0), (0..6).map { pager(open(it)).currentItem })
    }

    @Test
    fun pageTapTogglesTheFooterAndBackHidesItBeforeClosing() {
        val book = open()
        assertEquals(View.GONE, footer(book))
        tapPage(book)
        assertEquals(View.VISIBLE, footer(book))
        tapPage(book)
        assertEquals(View.GONE, footer(book))
        // The footer is shown again so the first back has something to hide. That back hides the
        // footer and the activity stays open, and only the second back finishes it.
        tapPage(book)
        book.onBackPressed()
        assertEquals(View.GONE, footer(book))
        assertFalse(book.isFinishing)
        book.onBackPressed()
        assertTrue(book.isFinishing)
    }

    @Test
    fun saveMarkStoresThePageOnYesOnly() {
        // Position 2 opens page 31, the value the saved mark must hold.
        val book = open(2)
        tapPage(book)
        // No goes first. The -1 check at the top of the next round shows No stored nothing, yet
        // each answer closes the dialog.
        for (button in listOf(R.id.confirm_button_no, R.id.confirm_button_yes)) {
            assertEquals(-1, mark(book))
            tap(book.findViewById(R.id.footer_saveMark))
            val dialog = ShadowDialog.getLatestDialog()
            tap(dialog.findViewById(button))
            assertFalse(dialog.isShowing)
        }
        // Yes stores the current page, hides the footer and confirms with a toast.
        assertEquals(31, mark(book))
        assertEquals(View.GONE, footer(book))
        toast(R.string.saved)
    }

    @Test
    fun goToMarkMovesToTheMarkOrSaysThereIsNone() {
        val book = open()
        // With no mark stored, going to it only shows notMarked.
        tap(book.findViewById(R.id.footer_getMark))
        toast(R.string.notMarked)
        pager(book).currentItem = 91
        tap(book.findViewById(R.id.footer_saveMark))
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button_yes))
        // Moving away to page 0 proves that the next tap jumps back to the stored 91.
        pager(book).currentItem = 0
        tap(book.findViewById(R.id.footer_getMark))
        assertEquals(91, pager(book).currentItem)
        toast(R.string.marked)
    }

    @Test
    fun brightnessIsSetStoredAndRestored() {
        var book = open()
        tap(book.findViewById(R.id.footer_brightness_setting))
        var dialog = ShadowDialog.getLatestDialog()
        val bar = dialog.findViewById<SeekBar>(R.id.seekBar)
        // Progress 40 out of 100 becomes a window brightness of 0.4. It is applied when the touch
        // stops, which is why the test calls the listener directly.
        bar.progress = 40
        shadowOf(bar).onSeekBarChangeListener.onStopTrackingTouch(bar)
        assertEquals(0.4f, book.window.attributes.screenBrightness, 0.001f)
        assertEquals("40/100", dialog.findViewById<TextView>(R.id.brightness_Percentage).text.toString())

        // A new readBook instance reads 0.4 back and its dialog shows 40 again, so the value
        // outlives the activity.
        book = open()
        assertEquals(0.4f, book.window.attributes.screenBrightness, 0.001f)
        tap(book.findViewById(R.id.footer_brightness_setting))
        dialog = ShadowDialog.getLatestDialog()
        assertEquals(40, dialog.findViewById<SeekBar>(R.id.seekBar).progress)
        assertEquals("40/100", dialog.findViewById<TextView>(R.id.brightness_Percentage).text.toString())
    }

    @Test
    fun footerOpensTheIndexAuthorAndBookScreens() {
        val book = open()
        tap(book.findViewById(R.id.footer_index))
        // Only the index screen is checked by class name. The author and book screens are also
        // built and must show their text.
        assertEquals(book_index::class.java.name, shadowOf(book).nextStartedActivity.component!!.className)
        for ((button, screen, text) in listOf(
            Triple(R.id.footer_about_author, about_author::class.java, R.string.about_author_text),
            Triple(R.id.footer_book_info, book_info::class.java, R.string.book_info_text))) {
            tap(book.findViewById(button))
            val page = Robolectric.buildActivity(screen, shadowOf(book).nextStartedActivity).setup().get()
            assertEquals(book.getString(text), page.findViewById<TextView>(R.id.text_body).text.toString())
        }
    }

    @Test
    fun footerStartsTheMoreRateAndShareIntents() {
        val book = open()
        tap(book.findViewById(R.id.footer_moreApp))
        // The more-apps button opens the publisher's store page URI.
        assertEquals(Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Publisher"), shadowOf(book).nextStartedActivity.data)
        tap(book.findViewById(R.id.footer_rateApp))
        val rate = shadowOf(book).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, rate.action)
        // Rate opens the market details URI of this app's own package, com.th.no.
        assertEquals(Uri.parse("market://details?id=com.th.no"), rate.data)
        tap(book.findViewById(R.id.footer_shareApp))
        val share = shadowOf(book).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("text/plain", share.type)
        // Share sends plain text that must contain the store link for this app.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains("https://play.google.com/store/apps/details?id=com.th.no"))
    }
}
