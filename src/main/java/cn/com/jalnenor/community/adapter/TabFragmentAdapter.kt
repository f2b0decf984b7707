/*
 * Feeds a view pager from two lists kept in parallel: fragments decide the page count and the page
 * at each position, and titles supply the tab label at the same index. Callers fill both lists
 * with the add methods before the pager uses the adapter. Removing a fragment does not remove its
 * title.
 */
package cn.com.jalnenor.community.adapter

import android.content.Context
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import cn.com.jalnenor.community.base.BaseFragment

class TabFragmentAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {
    private var fragments: MutableList<BaseFragment<*>> = mutableListOf()
    var titles: MutableList<String> = mutableListOf()

    fun addFragment(fragment: BaseFragment<*>?) {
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
     * 销毁已添加的fragment并清空列表，释放资源
     */
    fun destroyFragments() {
        // Only fragments that are currently added are removed from their manager. The list is then
        // cleared, so getCount drops to 0.
        fragments.iterator().forEach {
            if (it.isAdded) {
                it.fragmentManager?.beginTransaction()?.remove(it)?.commitAllowingStateLoss()
            }
        }
        fragments.clear()
    }

    fun removeFragment(fragment: BaseFragment<*>) {
        fragments.remove(fragment)
    }

    fun removeTitle(fragment: String) {
        titles.remove(fragment)
    }

    override fun getCount(): Int {
        // The count comes only from fragments, so titles needs at least as many entries for
        // getPageTitle to find a label at every position.
        return if (fragments.isNotEmpty()) fragments.size else 0
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getPageTitle(position: Int): CharSequence {
        return if (titles.isNotEmpty()) {
            titles[position]
        } else {
            ""
        }
    }

    companion object {
        private const val TAG = "TabFragmentAdapter"
    }

    /**
     * An empty list is ignored and the current fragments stay. Otherwise the caller's list itself
     * is kept, so later changes the caller makes to it show up here.
     */
    fun setFragments(fragments: MutableList<BaseFragment<*>>) {
        if (fragments.isNotEmpty()) {
            this.fragments = fragments
        }
    }
}
