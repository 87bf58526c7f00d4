/*
 * Shows the stored notes in a list and reloads them from the database when the screen opens or
 * resumes, after a search is submitted, and after a delete. All of these reloads go through
 * loadNotesList. It queries rows whose title matches a LIKE pattern, refills the shared notesList,
 * and installs a new NotesAdapter. Each row's delete icon asks for confirmation and then reloads
 * through the activity. Each row's edit icon hands the note to addNote through intent extras.
 */
package com.th.no.Ui

import android.app.SearchManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.database.Cursor
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.ListView
import android.widget.SearchView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import com.th.no.Database.SqliteDatabase
import com.th.no.Model.Note
import com.th.no.R

import java.util.ArrayList

class NotesActivity : AppCompatActivity() {
    /**
     * This one list is shared with every NotesAdapter the activity creates; loadNotesList clears
     * and refills it in place rather than replacing it.
     */
    var notesList = ArrayList<Note>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notes)
        // The pattern "%" matches every title, so the full list shows.
        loadNotesList("%")

    }


    override fun onResume() {
        super.onResume()
        // Reloading here picks up notes saved in addNote once the user comes back. On first launch
        // both onCreate and onResume run, so the query runs twice.
        loadNotesList("%")
    }

    override fun onBackPressed() {
        finish()
    }

    /**
     * The argument is a LIKE pattern, not a plain title: "%" lists all notes and "%milk%" lists
     * titles containing milk. It is bound to the ? placeholder through selectionArgs.
     */
    fun loadNotesList(title: String) {
        val sqliteDatabase = SqliteDatabase(this)
        val cols = arrayOf(
            "ID", "Title"
            , "Description"
        )
        val selection = "title like ?"
        val selectionArgs = arrayOf(title)
        // Rows come back sorted by the Title column.
        val order = "Title"
        var cursor: Cursor = sqliteDatabase.Query(cols, selection, selectionArgs, order)
        // Clearing first means a search with no matches shows an empty list instead of the
        // previous results.
        notesList.clear()
        // On an empty result moveToFirst returns false and the loop is skipped; the do-while reads
        // the first row before it advances.
        if (cursor.moveToFirst()) {
            do {
                // Column indexes are looked up by name, so these names must match those in cols.
                val ID = cursor.getInt(cursor.getColumnIndex("ID"))
                val title = cursor.getString(cursor.getColumnIndex("Title"))
                val content = cursor.getString(cursor.getColumnIndex("Description"))

                notesList.add(Note(ID, title, content))
            } while (cursor.moveToNext())
        }
        cursor.close()


        // The activity is passed as both the activity and the context argument.
        val notesAdapter = NotesAdapter(this, this, notesList)
        val lv = findViewById<ListView>(R.id.listView_notes)
        lv.adapter = notesAdapter
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {


        menuInflater.inflate(R.menu.menu, menu)
        // The menu resource must define search_menu with a SearchView action view, or this cast
        // throws.
        var search: MenuItem = menu!!.findItem(R.id.search_menu)
        val searchView = search.getActionView() as SearchView
        val searchManager = getSystemService(Context.SEARCH_SERVICE) as SearchManager
        // Associate searchable configuration with the SearchView
        searchView.setSearchableInfo(searchManager.getSearchableInfo(componentName))


        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {

                Toast.makeText(this@NotesActivity, query, Toast.LENGTH_LONG).show()
                // Wrapping the query in % makes it a substring match, so "abc" becomes "%abc%".
                loadNotesList("%" + query + "%")
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {

                // Typing alone does not filter the list; only a submitted query reloads it.
                return false
            }
        })
        return super.onCreateOptionsMenu(menu);
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        if (item.itemId == R.id.addNote_menu) {
            // With no extras, addNote's id stays 0, so its form saves a new note.
            val intent = Intent(this, addNote::class.java)
            startActivity(intent)
        }
        return super.onOptionsItemSelected(item)
    }


    /**
     * The extra keys must match the ones addNote reads (ID, name, desc). A nonzero ID makes
     * addNote update that row.
     */
    fun updateNote(note: Note) {
        val intent = Intent(this, addNote::class.java)
        intent.putExtra("ID", note.noteId)
        intent.putExtra("name", note.noteTitle)
        intent.putExtra("desc", note.noteDesc)
        startActivity(intent)

    }

    /**
     * Renders each note with edit and delete icons and calls back into the activity for both
     * actions.
     */
    class NotesAdapter : BaseAdapter {
        private val activity: NotesActivity
        var listNotesAdapter = ArrayList<Note>()
        var context: Context?

        constructor(activity: NotesActivity, context: Context, listNoteAdapter: ArrayList<Note>) : super() {
            this.activity = activity
            this.context = context
            this.listNotesAdapter = listNoteAdapter

        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            // Each call inflates a fresh row and does not reuse convertView.
            val myView = activity.layoutInflater.inflate(R.layout.custom_noteslist, null)
            val myNote = listNotesAdapter[position]
            var tvTitle = myView.findViewById<TextView>(R.id.tvTitle)
            tvTitle.text = myNote.noteTitle
            var tvContent = myView.findViewById<TextView>(R.id.tvDesc)
            tvContent.text = myNote.noteDesc
            var btn_deleteNote = myView.findViewById<ImageView>(R.id.ic_delete)
            var btn_updateNote = myView.findViewById<ImageView>(R.id.ic_update)
            btn_deleteNote.setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    val sqliteDatabase = SqliteDatabase(context!!)
                    // The note id captured here ties this row's delete button to its own database
                    // row through the ID=? selection.
                    val selectionArgs = (myNote.noteId).toString()
                    val selection = "ID=?"

                    val builder = AlertDialog.Builder(context!!)

                    builder.setMessage(activity.getString(R.string.delete_message))
                    builder.setTitle(activity.getString(R.string.delete_title))
                    builder.setPositiveButton(activity.getString(R.string.yes), DialogInterface.OnClickListener { dialog, which ->
                        sqliteDatabase.delete(selection, arrayOf(selectionArgs))
                        // Reloading with "%" shows the full list again, which drops any active
                        // search filter.
                        activity.loadNotesList("%")
                        Toast.makeText(context, activity.getString(R.string.deleted), Toast.LENGTH_SHORT).show()
                        dialog.dismiss()
                    })
                    builder.setNegativeButton(activity.getString(R.string.no), DialogInterface.OnClickListener { dialog, which ->
                        dialog.dismiss()
                    })
                    val dialog = builder.create()
                    dialog.show()

                }

            })
            btn_updateNote.setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    activity.updateNote(myNote)

                }

            })
            return myView
        }

        override fun getItem(p0: Int): Any {
            return listNotesAdapter[p0]

        }

        override fun getItemId(p0: Int): Long {
            // The ids returned are list positions, not database IDs.
            return p0.toLong()

        }

        override fun getCount(): Int {
            return listNotesAdapter.size

        }
    }}
