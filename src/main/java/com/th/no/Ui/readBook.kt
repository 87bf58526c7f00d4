/*
 * Runs the book reader: a ViewPager filled by SlideShow and animated with a drawer transition,
 * plus a footer of actions for bookmarking, brightness, opening other screens, and sharing or
 * rating the app. Everything that persists goes in one private SharedPreferences file named after
 * the package. It holds the saved page under "mark", the window brightness under "brightness", and
 * the brightness dialog's slider position and label. onCreate attaches the adapter, jumps to the
 * starting page, restores brightness and wires every footer button. The footer starts hidden, and
 * the back key hides it if it is visible before it closes the screen.
 */
package com.th.no.Ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import com.startapp.sdk.adsbase.StartAppAd
import com.th.no.Adapters.SlideShow
import com.th.no.R

import kotlinx.android.synthetic.main.activity_read_book.*
import kotlinx.android.synthetic.main.confirm_dialog.view.*

import me.kungfucat.viewpagertransformers.DrawerTransformer

/**
 * Activity that shows the pages and handles the footer actions.
 */
class readBook : AppCompatActivity() {

    /**
     * Chapter slot read from the launching intent, which setPositionIndex turns into a page
     * number.
     */
    private  var positionIndex: Int = 0
    /**
     * Last slider value, from 0 to 100, set by the brightness listener.
     */
    var brightness: Int = 0
    /**
     * Fade-in animation that is attached to the footer again whenever the footer is hidden.
     */
    var mAnimation: Animation? = null
    private lateinit var adapters: SlideShow
    companion object {
         /**
          * Kept in the companion, so one static reference is shared by every instance and replaced
          * on each onCreate. It is null until the first onCreate runs.
          */
         var footer: LinearLayout? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_read_book)

        // The adapter must be attached before setPositionIndex sets currentItem, otherwise there
        // are no pages to move to.
        adapters = SlideShow(this)
        viewPager.adapter = adapters
        viewPager.setPageTransformer(true, DrawerTransformer())

        // keeping the screen on of this activity

        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // Fade in animation

        mAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in_footer)
        // The footer is given its animation but starts hidden.
        footer = footer_layout
        footer!!.animation = mAnimation
        footer!!.visibility = View.GONE

        // Getting the position passed in the intent

        positionIndex = this.intent.getIntExtra("position",0)
        setPositionIndex()

        // Getting the brightness last value from preferences

        val settings = getSharedPreferences(packageName, Context.MODE_PRIVATE)
        // -1 marks that no brightness was saved, and in that case the window keeps its default
        // brightness.
        val currentScreenBrightness = settings.getFloat("brightness", -1f)
        if (currentScreenBrightness != -1f){
            val layout = window.attributes
            layout.screenBrightness = currentScreenBrightness
            window.attributes = layout
        }

        // 1 Saving marks

        footer_saveMark.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                val layoutInflater: LayoutInflater = LayoutInflater.from(this@readBook)
                val inflatedView: View =
                    layoutInflater.inflate(R.layout.confirm_dialog, null)
                // Confirmation dialog. Only the yes button saves the mark, and either button
                // closes the dialog.
                val alertDialog = AlertDialog.Builder(this@readBook , R.style.confirm_dialog_style)
                alertDialog.setView(inflatedView)
                val dialog: AlertDialog = alertDialog.show()
                inflatedView.confirm_button_yes.setOnClickListener(object : View.OnClickListener{
                    override fun onClick(v: View?) {

                        // Taking a reference to preferences
                        val sharedPreferences = this@readBook.getSharedPreferences(packageName , Context.MODE_PRIVATE)
                        val editor = sharedPreferences.edit()
                        // Saves the page currently shown and overwrites any earlier mark. apply
                        // writes to disk in the background.
                        editor.putInt("mark",viewPager.currentItem).apply()
                        // After saving, the footer is hidden, a toast confirms the save and an ad
                        // is shown before the dialog closes.
                        footer!!.visibility = View.GONE
                        Toast.makeText(this@readBook,R.string.saved,Toast.LENGTH_LONG).show()

                        // Showing ad

                        StartAppAd.showAd(this@readBook)
                        dialog.dismiss()
                    }
                })
                inflatedView.confirm_button_no.setOnClickListener(object : View.OnClickListener{
                    override fun onClick(v: View?) {
                        dialog.dismiss()
                    }
                })

            }

        })


        // 2 Getting mark

        footer_getMark.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Taking a reference to preferences
                val preferences = this@readBook.getSharedPreferences(packageName,Context.MODE_PRIVATE)
                // -1 means no mark has been saved yet.
                val position:Int = preferences.getInt("mark", -1)
                if (position!=-1){
                    // Jumps straight to the saved page, hides the footer and shows an ad. Without
                    // a mark, only a toast is shown.
                    viewPager.currentItem = position
                    footer!!.visibility = View.GONE
                    Toast.makeText(this@readBook,R.string.marked,Toast.LENGTH_LONG).show()


                    // Showing ad

                    StartAppAd.showAd(this@readBook)

                }else{
                    Toast.makeText(this@readBook,R.string.notMarked,Toast.LENGTH_LONG).show()

                }
            }

        })


        // 3 Setting brightness

        footer_brightness_setting.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {

                    val alertDialog: AlertDialog.Builder =
                        AlertDialog.Builder(this@readBook)
                    val layoutInflater: LayoutInflater = LayoutInflater.from(this@readBook)
                    val inflateView: View = layoutInflater.inflate(R.layout.brightness, null)
                    val seekBar: SeekBar = inflateView.findViewById(R.id.seekBar)
                    val text: TextView = inflateView.findViewById(R.id.brightness_Percentage)


                    val sharedPreferences =
                        this@readBook.getSharedPreferences(packageName, Context.MODE_PRIVATE)
                    val editor = sharedPreferences.edit()

                    val preferencesLastProgressValue =
                        this@readBook.getSharedPreferences(packageName, Context.MODE_PRIVATE)
                    val text_editor = preferencesLastProgressValue.edit()


                    // A maximum of 100 lets progress divided by 100 cover the window brightness
                    // range of 0.0 to 1.0.
                    seekBar.max = 100
                    seekBar.keyProgressIncrement = 1
                    // The slider starts where the last drag ended, or at 0 if none was saved.
                    seekBar.progress = sharedPreferences.getInt("progress_changes", 0)

                    // Getting TextView value from preferences

                    if (preferencesLastProgressValue != null) {
                        // Shows the label saved with that slider position, or "0" if none was
                        // saved.
                        text.text =
                            preferencesLastProgressValue.getString(
                                "textview_value",
                                "0"
                            )
                    }

                    // Listen for seekBar change

                    seekBar.setOnSeekBarChangeListener(object :
                        SeekBar.OnSeekBarChangeListener {
                        override fun onProgressChanged(
                            seekBar: SeekBar?,
                            progress: Int,
                            fromUser: Boolean
                        ) {



                            // The window brightness changes on every step of the drag. For
                            // example, progress 40 gives 40 / 100 = 0.4.
                            brightness = progress
                            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                            val layout = window.attributes
                            layout.screenBrightness = brightness.toFloat() / 100
                            window.attributes = layout


                            // Tracking changes of seekBar and store value to preferences

                            val preferences =
                                this@readBook.getSharedPreferences(
                                    packageName,
                                    Context.MODE_PRIVATE
                                )
                            val editor = preferences.edit()
                            // The brightness is saved on every change, so the next onCreate
                            // restores the last value shown.
                            editor.putFloat("brightness", layout.screenBrightness).apply()
                            // The label is shown as progress over 100, for example "40/100".
                            text.text = "$progress/100"

                        }

                        override fun onStartTrackingTouch(seekBar: SeekBar?) {
                        }

                        // The slider position and its label are saved only when the drag ends. For
                        // example, ending at 75 saves 75 and "75/100" for the next time the dialog
                        // opens.
                        override fun onStopTrackingTouch(seekBar: SeekBar?) {
                            editor.putInt(
                                "progress_changes",
                                seekBar!!.progress
                            )
                            editor.apply()
                            text_editor.putString("textview_value", text.text.toString())
                            text_editor.apply()
                        }
                    });
                    // The dialog has no buttons of its own and closes in the usual ways.
                    alertDialog.setView(inflateView)
                    alertDialog.show()
                }
        })
        footer_index.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Opens the index screen on top of the reader, so this activity stays on the back
                // stack.
                this@readBook.startActivity(Intent(this@readBook , book_index::class.java))
            }
        })

        footer_about_author.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                this@readBook.startActivity(Intent(this@readBook , about_author::class.java))

            }
        })

        footer_book_info.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                this@readBook.startActivity(Intent(this@readBook , book_info::class.java))

            }
        })
        footer_moreApp.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {

                // Opens the developer's store listing with whatever app handles ACTION_VIEW for
                // that link.
                this@readBook.startActivity(Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Publisher")))

            }
        })
        footer_rateApp.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {

                // The market scheme opens this app's store page, using the running package name.
                this@readBook.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)))

            }
        })
        footer_shareApp.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // Plain-text share whose message carries the app's store link, built from
                // packageName.
                val shareIntent = Intent(Intent.ACTION_SEND)
                shareIntent.type = "text/plain"
                shareIntent.putExtra(Intent.EXTRA_TEXT, "مشاركة التطبيق\n https://play.google.com/store/apps/details?id=$packageName\n")
                this@readBook.startActivity(shareIntent)

            }
        })


    }

    override fun onBackPressed() {
        // Back first hides a visible footer and attaches the fade animation again. Only a second
        // press, or a press while the footer is hidden, closes the reader.
        if(footer!!.visibility == View.VISIBLE){
            footer!!.visibility = View.GONE
            footer!!.animation = mAnimation
        }else {
            finish() // close this activity
        }
    }

    /**
     * Turns a chapter slot from 0 to 5 into a page number. For example, slot 3 moves the pager to
     * page 56. Any other value leaves the pager where it is.
     */
    private fun setPositionIndex() {
        when (positionIndex){
            0-> viewPager.currentItem = 0
            1-> viewPager.currentItem = 1
            2-> viewPager.currentItem = 31
            3-> viewPager.currentItem = 56
            4-> viewPager.currentItem = 91
            5-> viewPager.currentItem = 120
        }
    }


}
