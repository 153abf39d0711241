/*
 * Pulls each ViewPager2 page toward the centre in proportion to its scroll position and shrinks it
 * vertically, mirroring the shift for right-to-left layouts.
 */
package com.welbebex.core.ui.views.homepage

import android.view.View
import androidx.core.view.ViewCompat
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

class OffsetPageTransformer(
    private val spread: Int,
    private val gap: Int
) : ViewPager2.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        val viewPager = page.parent.parent as ViewPager2

        // Spread 20, gap 10 and position 1 give offset -50.
        val offset = position * -(2 * spread + gap)
        page.translationX = when (ViewCompat.getLayoutDirection(viewPager)) {
            ViewCompat.LAYOUT_DIRECTION_RTL -> -offset
            else -> offset
        }

        page.scaleY = 1 - (0.15f * abs(position))
    }
}
