/*
 * Feeds a state-saving view pager from two lists kept side by side: one of fragments and one of
 * tab titles. getCount and getItem read the fragment list, and getPageTitle reads the title list
 * at the same position, so the two lists must be filled in the same order.
 */
package cn.com.jalnenor.community.adapter

import android.content.Context
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import cn.com.privemex.basekt.BaseFragment

/**
 * fm is nullable, but a null manager throws at construction.
 */
class TabCaptureFragmentAdapter(fm: FragmentManager?) : FragmentStatePagerAdapter(
    fm!!) {
    private var fragments: MutableList<BaseFragment> = ArrayList()
    private var titles: MutableList<String> = ArrayList()
    fun addFragment(fragment: BaseFragment?) {
        if (fragment != null) {
            fragments.add(fragment)
        }
    }

    fun addTitleResource(ctx: Context, @StringRes title: Int) {
        titles.add(ctx.getString(title))
    }

    fun addTitle(title: String) {
        titles.add(title)
    }

    /**
     * Only fragments that are currently added are removed from their manager. The list is then
     * cleared, so getCount returns 0.
     */
    fun destroyFragments() {
        for (f in fragments) {
            if (f.isAdded) {
                // Each fragment is removed through its own manager; commitAllowingStateLoss lets
                // this run even after the host's state is saved.
                f.fragmentManager?.beginTransaction()?.remove(f)?.commitAllowingStateLoss()
            }
        }
        fragments.clear()
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // With any titles present, position indexes titles directly, so there must be at least as
        // many titles as fragments; with none, every tab is "".
        return if (titles.size > 0) {
            titles[position]
        } else ""
    }

    /**
     * Returns the live list, so changes made by the caller also change the tab titles.
     */
    fun getTitles(): MutableList<String> {
        return titles
    }

    fun removeFragment(fragment: BaseFragment) {
        fragments.remove(fragment)
    }

    fun removeTitle(title: String) {
        titles.remove(title)
    }

    override fun getCount(): Int {
        return if (fragments.size > 0) {
            fragments.size
        } else 0
    }

    override fun getItem(position: Int): Fragment {
        return (fragments)[position]
    }

    /**
     * An empty list is ignored and the current fragments stay. A non-empty one is kept by
     * reference, not copied.
     */
    fun setFragments(fragments: MutableList<BaseFragment>) {
        if (fragments.size > 0) {
            this.fragments = fragments
        }
    }

    fun setTitles(titles: MutableList<String>) {
        this.titles = titles
    }

    companion object {
        private const val TAG = "TabFragmentAdapter"
    }
}
