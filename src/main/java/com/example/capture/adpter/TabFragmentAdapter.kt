/*
 * Backs a ViewPager with two separate lists, fragments and titles, filled one item at a time or
 * replaced whole; page i is paired with title i only by index. The lists are never kept in step
 * with each other: getPageTitle returns an empty string only when there are no titles, and
 * otherwise indexes titles by position, so a non-empty title list shorter than the fragment list
 * throws. destroyFragments empties only the fragment list.
 */
package com.example.capture.adpter

import android.content.Context

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import cn.com.privemex.basekt.BaseFragment

import java.util.ArrayList

class TabFragmentAdapter : FragmentStatePagerAdapter {
    private var fragments: MutableList<BaseFragment> = ArrayList()
    private var titles: MutableList<String> = ArrayList()

    /**
     * A null manager throws NullPointerException here.
     */
    constructor(fm: FragmentManager?) : super(fm!!)

    fun addFragment(fragment: BaseFragment?) {
        if (fragment != null) {
            fragments.add(fragment)
        }
    }

    fun addTitleRes(ctx: Context, @StringRes title: Int) {
        titles.add(ctx.getString(title))
    }

    fun addTitle(title: String) {
        titles.add(title)
    }

    /**
     * Only added fragments are removed from their manager, then every entry is dropped so getCount
     * returns 0.
     */
    fun destroyFragments() {
        for (fragment in fragments) {
            if (fragment.isAdded) {
                // commitAllowingStateLoss lets the removal go through even after the manager has
                // saved its state.
                fragment.fragmentManager?.beginTransaction()?.remove(fragment)?.commitAllowingStateLoss()
            }
        }
        fragments.clear()
    }

    override fun getCount(): Int {
        // Equivalent to fragments.size, since a size is never negative.
        return if (fragments.size > 0) fragments.size else 0
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    fun getTitles(): List<String> {
        // This is the internal mutable list, so a caller that casts it can change the adapter's
        // titles.
        return titles
    }

    fun removeFragment(fragment: BaseFragment) {
        fragments.remove(fragment)
    }

    fun removeTitle(title: String) {
        titles.remove(title)
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return if (titles.size > 0) titles[position] else ""
    }

    fun setFragments(fragments: MutableList<BaseFragment>) {
        // An empty list is ignored and the current fragments stay; a non-empty list is stored as
        // is, so later changes made by the caller reach the adapter.
        if (fragments.size > 0) {
            this.fragments = fragments
        }
    }

    fun setTitles(titles: MutableList<String>) {
        // Unlike setFragments, an empty list is accepted here, after which every page title is an
        // empty string.
        this.titles = titles
    }

    companion object {
        private const val TAG = "TabFragmentAdapter"
    }
}
