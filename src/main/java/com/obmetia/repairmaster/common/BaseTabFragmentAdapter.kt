/*
 * Pager adapter backed by two parallel lists, one of pages and one of tab titles, kept the same
 * length because addFragment appends to both together.
 */
package com.obmetia.repairmaster.common

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

/**
 * Pages and their tab titles, in the order they are added.
 */
class BaseTabFragmentAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
    private val fragments = ArrayList<Fragment>()
    private val titles = ArrayList<String>()

    fun addFragment(fragment: Fragment, title: String) {
        fragments.add(fragment)
        titles.add(title)
    }

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size

    /**
     * One position indexes both lists, so the title always belongs to the page getItem returns for
     * that position.
     */
    override fun getPageTitle(position: Int): CharSequence = titles[position]
}
