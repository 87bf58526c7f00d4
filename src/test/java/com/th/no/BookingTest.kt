/*
 * Tests the booking screen. A dialog must appear two seconds after start and close on its hide
 * button. No dialog may appear when the activity is gone before then. The send button must mail
 * the trimmed subject and text through a chooser. The main looper is advanced by hand, so delayed
 * posts run only when a test idles it.
 */
package com.th.no

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText

import com.th.no.Ui.booking

import java.time.Duration

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class BookingTest {
    @Test
    fun dialogShowsAfterTwoSecondsAndHides() {
        Robolectric.buildActivity(booking::class.java).setup()
        // Idling 1900 ms and then 100 ms more brackets the delay: there is nothing at 1.9 seconds
        // and the dialog is there at exactly 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900))
        assertNull(ShadowDialog.getLatestDialog())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.booking_hide).performClick()
        assertFalse(dialog.isShowing)
    }

    @Test
    fun leavingWithinTwoSecondsShowsNoDialog() {
        // The activity is destroyed before any idling, then 3 seconds pass, so no dialog means the
        // pending show is dropped when the activity leaves.
        Robolectric.buildActivity(booking::class.java).setup().pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun sendMailsTheTrimmedFieldsThroughAChooser() {
        val form = Robolectric.buildActivity(booking::class.java).setup().get()
        form.findViewById<EditText>(R.id.editSubject_booking).setText(" Room ")
        form.findViewById<EditText>(R.id.editDesc_booking).setText(" Two nights ")
        form.findViewById<View>(R.id.send_email_Btn).performClick()
        val chooser = shadowOf(form).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals(form.getString(R.string.choose_email), chooser.getCharSequenceExtra(Intent.EXTRA_TITLE))
        // The chooser wraps the real send intent as its EXTRA_INTENT. The spaces typed around both
        // fields must be gone from the subject and the text.
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, mail.action)
        assertEquals("message/rfc822", mail.type)
        assertArrayEquals(arrayOf("booking@mail.example"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL))
        assertEquals("Room", mail.getStringExtra(Intent.EXTRA_SUBJECT))
        assertEquals("Two nights", mail.getStringExtra(Intent.EXTRA_TEXT))
    }
}
