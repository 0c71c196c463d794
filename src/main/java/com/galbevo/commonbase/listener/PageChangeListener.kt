package com.galbevo.commonbase.listener

import androidx.viewpager.widget.ViewPager

/**
 * A page listener that overrides only what it needs.
 */
abstract class PageChangeListener : ViewPager.OnPageChangeListener {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageSelected(position: Int) {}

    override fun onPageScrollStateChanged(state: Int) {}
}
