// Replacement for DrawerTransformer of the viewpagertransformers library, which no registry here
// serves: the page leaving to the left slides away like a drawer over the next page, which stays
// in place beneath it until it is uncovered.
package me.kungfucat.viewpagertransformers

import android.view.View

import androidx.viewpager.widget.ViewPager

class DrawerTransformer : ViewPager.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        page.translationX = if (position > 0f && position < 1f) -page.width * position else 0f
    }
}
