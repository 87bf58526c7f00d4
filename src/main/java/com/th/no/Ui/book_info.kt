package com.th.no.Ui

import android.os.Bundle
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.th.no.R

/**
 * The book's page: its title is the activity's label.
 */
class book_info : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_text)
        findViewById<TextView>(R.id.text_body).setText(R.string.book_info_text)
    }
}
