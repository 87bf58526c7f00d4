/*
 * Supplies the ViewPager with one ImageView per book page, at positions 0 to 120, each showing the
 * drawable named page_ plus its position. Each view serves as both the page's key and its view, so
 * creating a page adds it to the container and destroying it removes that same view. Every page's
 * tap toggles the footer held by readBook, which must already be set before the first tap.
 */
package com.th.no.Adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView

import androidx.viewpager.widget.PagerAdapter

import com.th.no.R
import com.th.no.Ui.readBook

/**
 * The book's pages, one drawable a page: page_0 to page_120. A tap on a page shows readBook's
 * footer with its fade in, and a tap while it shows hides it.
 */
class SlideShow(private val context: Context) : PagerAdapter() {
    /**
     * A count of 121 makes the last position 120, which matches drawable page_120.
     */
    private val pages = 121
    /**
     * Loaded once and reused by every page's tap.
     */
    private val fadeIn = AnimationUtils.loadAnimation(context, R.anim.fade_in_footer)

    override fun getCount(): Int {
        return pages
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val page = LayoutInflater.from(context).inflate(R.layout.slide_page, container, false) as ImageView
        page.setImageResource(context.resources.getIdentifier("page_$position", "drawable", context.packageName))
        page.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val footer = readBook.footer!!
                if (footer.visibility == View.VISIBLE) {
                    footer.visibility = View.GONE
                } else {
                    footer.visibility = View.VISIBLE
                    footer.startAnimation(fadeIn)
                }
            }
        })
        container.addView(page)
        return page
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}
