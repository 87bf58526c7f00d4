/*
 * Form that either creates a note or edits an existing one, chosen by the ID extra. onCreate reads
 * the extras and fills in the fields when ID is nonzero. The save button then inserts when id is 0
 * or updates the row with that id. The id field carries state between these steps and across
 * repeated taps.
 */
package com.th.no.Ui

import android.content.ContentValues
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText

import com.th.no.Database.SqliteDatabase
import com.th.no.R

class addNote : AppCompatActivity() {
    /**
     * 0 means no row exists yet. It is set from the intent extra in onCreate and from the new row
     * id after an insert.
     */
    var id = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_note)
        // When the screen is opened from the add menu there are no extras, so bundle!! throws. The
        // catch absorbs the exception and id stays 0.
        try {

            val bundle = intent.extras
            id = bundle!!.getInt("ID", 0)
            if (id != 0) {
                // A string template turns a missing extra into the text "null" rather than a null
                // value.
                val name = "${bundle.getString("name")}"
                val desc = "${bundle.getString("desc")}"


                val editTitle = findViewById<AppCompatEditText>(R.id.editTitle)
                editTitle!!.setText(name)
                val editDesc = findViewById<AppCompatEditText>(R.id.editDesc)
                editDesc!!.setText(desc)

            }
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }

        val linear_layout_add_note = findViewById<LinearLayout>(R.id.linear_layout_add_note)
        linear_layout_add_note.setOnClickListener(null)

        val add_Note_Btn = findViewById<AppCompatButton>(R.id.add_Note_Btn)
        add_Note_Btn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {

                val sqliteDatabase = SqliteDatabase(this@addNote)
                val values = ContentValues()
                var title = findViewById<AppCompatEditText>(R.id.editTitle)
                // Empty fields are saved as empty strings; nothing checks them before the insert
                // or update.
                values.put("Title", title!!.getText().toString())
                var desc = findViewById<AppCompatEditText>(R.id.editDesc)
                values.put("Description", desc!!.getText().toString())

                // The screen stays open after saving. Once a note is added, id holds its row, so
                // the next tap updates it.
                if (id == 0) {
                    val ID = sqliteDatabase.insert(values)
                    // Only a positive result counts as success, and it is kept as the note's id
                    // for later updates.
                    if (ID > 0) {
                        id = ID.toInt()
                        Toast.makeText(this@addNote, getString(R.string.added_note), Toast.LENGTH_SHORT).show()
                    } else {
                        Toast.makeText(this@addNote, getString(R.string.note_cannot_added), Toast.LENGTH_SHORT).show()


                    }
                } else {
                    // Matching on ID limits the update to this note's row.
                    val selectionArgs = arrayOf(id.toString())
                    val selection = "ID=?"
                    var updatedRows = sqliteDatabase.update(values, selection, selectionArgs)
                    // A count of 0 means no row had this ID.
                    if (updatedRows > 0) {
                        Toast.makeText(this@addNote, getString(R.string.updated_note), Toast.LENGTH_SHORT).show()
                    } else {
                        Toast.makeText(this@addNote, getString(R.string.note_cannot_updated), Toast.LENGTH_SHORT).show()

                    }
                }
            }
        })


    }

    override fun onBackPressed() {
        finish()
    }
}
