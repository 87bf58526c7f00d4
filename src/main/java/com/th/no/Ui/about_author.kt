package com.th.no.Ui

import android.os.Bundle
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.th.no.R

/**
 * The author's page: its title is the activity's label.
 */
class about_author : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_text)
        findViewById<TextView>(R.id.text_body).setText(R.string.about_author_text)
    }
}
