/*
 * Lists the index entries returned by Parser.getParseIndex and opens readBook at the entry the
 * user taps.
 */
package com.th.no.Ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ListView

import androidx.appcompat.app.AppCompatActivity

import com.th.no.Adapters.IndexAdapter
import com.th.no.R
import com.th.no.Service.Parser

class book_index : AppCompatActivity() {
    lateinit var adapters: IndexAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_book_index)
        adapters = IndexAdapter(this, Parser.getParseIndex())
        findViewById<ListView>(R.id.listView_index).adapter = adapters
        findViewById<ListView>(R.id.listView_index).setOnItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val intent = Intent(this@book_index, readBook::class.java)
                // Only the tapped list position is passed, so readBook must resolve it against the
                // same ordering that getParseIndex returns here.
                intent.putExtra("position", position)
                startActivity(intent)
            }
        })

    }

    override fun onBackPressed() {
        finish()
    }
}
