/*
 * Tests the notes screens against the real Notes table: listing sorted by title, search by
 * substring, adding, editing and deleting. Notes are saved straight through SqliteDatabase. The
 * tests reload the list with a pause and resume of NotesActivity, or by calling loadNotesList
 * directly.
 */
package com.th.no

import android.content.ContentValues
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.SearchView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.menu.MenuBuilder

import com.th.no.Database.SqliteDatabase
import com.th.no.Model.Note
import com.th.no.Ui.NotesActivity
import com.th.no.Ui.addNote

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class NotesTest {
    /**
     * Writes a row with the application context, which reaches the same Notes.db that the
     * activities open.
     */
    private fun save(title: String, desc: String = "") {
        val values = ContentValues()
        values.put("Title", title)
        values.put("Description", desc)
        SqliteDatabase(RuntimeEnvironment.getApplication()).insert(values)
    }

    private fun list(notes: NotesActivity) = notes.findViewById<ListView>(R.id.listView_notes)

    /**
     * The adapter's items are Note objects, and only their titles are compared.
     */
    private fun titles(notes: NotesActivity) =
        (0 until list(notes).adapter.count).map { (list(notes).adapter.getItem(it) as Note).noteTitle }

    /**
     * Builds the first row view afresh, with no recycled view, so its controls can be read or
     * tapped.
     */
    private fun row(notes: NotesActivity) = list(notes).adapter.getView(0, null, list(notes))

    /**
     * Builds addNote from the intent NotesActivity last started, so that intent's extras reach the
     * form.
     */
    private fun openAddNote(notes: NotesActivity) =
        Robolectric.buildActivity(addNote::class.java, shadowOf(notes).nextStartedActivity).setup().get()

    private fun toast(id: Int) = assertEquals(RuntimeEnvironment.getApplication().getString(id), ShadowToast.getTextOfLatestToast())

    @Test
    fun listShowsTheSavedNotesSortedByTitle() {
        val controller = Robolectric.buildActivity(NotesActivity::class.java).setup()
        assertEquals(listOf<String>(), titles(controller.get()))
        save("b")
        save("a")
        controller.pause().resume()
        // The notes were inserted as b then a, but the list reads a, b because it is ordered by
        // title, not by ID.
        assertEquals(listOf("a", "b"), titles(controller.get()))
    }

    @Test
    fun searchKeepsTheTitlesThatContainTheQuery() {
        save("apple")
        save("banana")
        save("grape")
        val notes = Robolectric.buildActivity(NotesActivity::class.java).setup().get()
        val menu = MenuBuilder(notes)
        notes.onCreateOptionsMenu(menu)
        (menu.findItem(R.id.search_menu).actionView as SearchView).setQuery("ap", true)
        // The query "ap" is submitted, not just typed. Apple and grape contain it and banana does
        // not, and the result stays in title order.
        assertEquals(listOf("apple", "grape"), titles(notes))
    }

    @Test
    fun addSavesANoteThatShowsOnTheList() {
        val controller = Robolectric.buildActivity(NotesActivity::class.java).setup()
        // The menu item only starts addNote, and the form is built from that intent below.
        shadowOf(controller.get()).clickMenuItem(R.id.addNote_menu)
        val add = openAddNote(controller.get())
        add.findViewById<EditText>(R.id.editTitle).setText("Title")
        add.findViewById<EditText>(R.id.editDesc).setText("Text")
        add.findViewById<View>(R.id.add_Note_Btn).performClick()
        toast(R.string.added_note)
        controller.pause().resume()
        assertEquals("Title", row(controller.get()).findViewById<TextView>(R.id.tvTitle).text.toString())
        assertEquals("Text", row(controller.get()).findViewById<TextView>(R.id.tvDesc).text.toString())
    }

    @Test
    fun editSavesTheChangeAndFailsOnceTheNoteIsDeleted() {
        save("old", "text")
        val notes = Robolectric.buildActivity(NotesActivity::class.java).setup().get()
        row(notes).findViewById<View>(R.id.ic_update).performClick()
        val edit = openAddNote(notes)
        val title = edit.findViewById<EditText>(R.id.editTitle)
        assertEquals("old", title.text.toString())
        assertEquals("text", edit.findViewById<EditText>(R.id.editDesc).text.toString())
        title.setText("new")
        edit.findViewById<View>(R.id.add_Note_Btn).performClick()
        toast(R.string.updated_note)
        // Reloads the list directly. With "%" the single edited note comes back under its new
        // title.
        notes.loadNotesList("%")
        assertEquals(listOf("new"), titles(notes))

        // Removes the edited row behind the open form, so the second save updates no row and must
        // show note_cannot_updated.
        SqliteDatabase(edit).delete("ID=?", arrayOf(edit.id.toString()))
        edit.findViewById<View>(R.id.add_Note_Btn).performClick()
        toast(R.string.note_cannot_updated)
    }

    @Test
    fun deleteAsksAndOnlyYesDeletes() {
        save("note")
        val notes = Robolectric.buildActivity(NotesActivity::class.java).setup().get()
        val delete = row(notes).findViewById<View>(R.id.ic_delete)
        // No is tried first, and the check at the top of the next round shows the note survived
        // it. Only Yes empties the list.
        for (button in listOf(DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE)) {
            assertEquals(listOf("note"), titles(notes))
            delete.performClick()
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
            // Runs the work the dialog button posted before the next check.
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(listOf<String>(), titles(notes))
        toast(R.string.deleted)
    }
}
