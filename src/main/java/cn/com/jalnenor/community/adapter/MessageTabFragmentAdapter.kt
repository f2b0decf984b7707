/*
 * Feeds a view pager from two separately kept lists, one of fragments and one of titles, read by
 * index in getItem and getPageTitle. The add, remove and set methods change each list on its own,
 * so callers must keep their order and length in step. destroyFragments detaches the fragments and
 * empties only the fragment list, leaving the titles.
 */
package cn.com.jalnenor.community.adapter

import android.content.Context
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import cn.com.jalnenor.community.base.BaseFragment

/**
 * The manager must be non-null, since fm!! throws otherwise. Only the visible page's fragment is
 * moved to the resumed state.
 */
class MessageTabFragmentAdapter(fm:FragmentManager?) : FragmentStatePagerAdapter(fm!!,BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    companion object {
        private const val TAG = "TabFragmentAdapter"
    }

    private var titles:MutableList<String>  = mutableListOf()
    private var fragments:MutableList<BaseFragment<*>>  = mutableListOf()

    override fun getCount(): Int = if(fragments.size>0) fragments.size else 0

    override fun getItem(position: Int): Fragment = fragments.get(position)

    /**
     * With no titles, every position gets an empty string; otherwise the title at that index is
     * read.
     */
    override fun getPageTitle(position: Int): CharSequence? = if(titles.size>0) titles.get(position) else ""

    fun addFragment(fragment:BaseFragment<*>?){
        fragment?.let { fragments.add(it) }
    }

    fun addTitleRes(ctx:Context,@StringRes title:Int){
        titles.add(ctx.getString(title))
    }

    fun addTitle(title: String){
        titles.add(title)
    }

    /**
     * Only attached fragments are removed from their manager. The list is emptied afterwards, so getCount returns
     * 0.
     */
    fun destroyFragments(){
        val ft = (fragments as List<BaseFragment<*>>).iterator()
        while (ft.hasNext()){
            val f = ft.next()
            if(f.isAdded)
               // Each fragment is removed through its own manager, and the commit goes through
               // even after state has been saved.
               f.fragmentManager?.beginTransaction()?.remove(f)?.commitAllowingStateLoss()
        }
        fragments.clear()
    }

    fun getTitles() = titles

    fun removeFragment(fragment: BaseFragment<*>){
        fragments.remove(fragment)
    }

    fun removeTitle(fragment: String){
        titles.remove(fragment)
    }

    fun setFragments(fragments:MutableList<BaseFragment<*>>){
        if(fragments.size>0)
            this.fragments = fragments
    }

    fun setTitles(titles:MutableList<String>){
        this.titles = titles
    }
}
