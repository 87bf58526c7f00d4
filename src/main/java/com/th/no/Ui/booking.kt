/*
 * onCreate starts the dialog timer and wires the send button. The button trims both fields and
 * passes them to sendEmail. onDestroy cancels the timer so that onFinish does not build a dialog
 * for a screen that has already closed.
 */
package com.th.no.Ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText

import com.th.no.R

/**
 * Booking form that sends a subject and text through an email app. A dialog appears two seconds
 * after the screen opens, unless the screen is closed before then.
 */
class booking : AppCompatActivity() {
    /**
     * Created and started in onCreate and cancelled in onDestroy.
     */
    private lateinit var timer: CountDownTimer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_booking)
        // The timer runs 2000 ms in total with 1000 ms ticks. onTick does nothing, so only
        // onFinish has any effect.
        timer = object : CountDownTimer(2000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                val dialogView =
                    LayoutInflater.from(this@booking).inflate(R.layout.booking_dialog, null)
                val builder = AlertDialog.Builder(this@booking).setView(dialogView)
                // show() creates the dialog, displays it and returns it, so the hide button can
                // dismiss that same instance.
                val alertDialog = builder.show()
                val hideBtn = dialogView.findViewById<Button>(R.id.booking_hide)
                hideBtn.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(p0: View?) {

                        alertDialog.dismiss()


                    }

                })


            }
        }
        timer.start()
        val send_email_Btn = findViewById<AppCompatButton>(R.id.send_email_Btn)
        send_email_Btn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                val subject = findViewById<AppCompatEditText>(R.id.editSubject_booking).text.toString()
                    .trim()
                val desc = findViewById<AppCompatEditText>(R.id.editDesc_booking).text.toString()
                    .trim()

                sendEmail(subject, desc)
            }

        })
        val linear_layout_booking = findViewById<LinearLayout>(R.id.linear_layout_booking)
        linear_layout_booking.setOnClickListener(null)
    }

    private fun sendEmail(subject: String, desc: String) {

        val intent = Intent(Intent.ACTION_SEND).apply {
            data = Uri.parse("mailto:")
            // The message/rfc822 type steers the chooser toward email apps.
            type = "message/rfc822"
            putExtra(Intent.EXTRA_EMAIL, arrayOf("booking@mail.example"))
            putExtra(Intent.EXTRA_SUBJECT, subject)
            putExtra(
                Intent.EXTRA_TEXT,desc
            )
        }
        // createChooser makes the user pick an app each time. If starting it throws, the exception
        // message is shown in a toast instead of crashing the screen.
        try {
            startActivity(
                Intent.createChooser(
                    intent,
                    getString(R.string.choose_email)
                )
            )
        } catch (ex: java.lang.Exception) {
            Toast.makeText(this, ex.message, Toast.LENGTH_LONG).show()

        }
    }

    override fun onDestroy() {
        // Cancelling here stops a pending onFinish from inflating a dialog after the activity is
        // gone.
        timer.cancel()
        super.onDestroy()
    }

    override fun onBackPressed() {
        finish()
    }
}
