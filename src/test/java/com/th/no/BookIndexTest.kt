/*
 * Checks the index screen. It must list six entries, and tapping the entry at position 3 must
 * start a reader that opens its pager at page 56.
 */
package com.th.no

import android.widget.ListView

import androidx.viewpager.widget.ViewPager

import com.th.no.Ui.book_index
import com.th.no.Ui.readBook

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BookIndexTest {
    @Test
    fun listsTheEntriesAndOpensTheReaderAtTheTappedOne() {
        val index = Robolectric.buildActivity(book_index::class.java).setup().get()
        val list = index.findViewById<ListView>(R.id.listView_index)
        assertEquals(6, list.adapter.count)
        shadowOf(list).performItemClick(3)
        // The reader is built from the intent the index actually started, so that intent's extras
        // decide the page.
        val book = Robolectric.buildActivity(readBook::class.java, shadowOf(index).nextStartedActivity).setup().get()
        assertEquals(56, book.findViewById<ViewPager>(R.id.viewPager).currentItem)
    }
}
