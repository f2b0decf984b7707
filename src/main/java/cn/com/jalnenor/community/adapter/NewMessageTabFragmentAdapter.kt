/*
 * Supplies a view pager with fragments and titles from two separately kept lists that are matched
 * only by index. Callers fill the lists with the add and set methods. destroyFragments removes
 * each attached fragment through the manager handed to the constructor, then empties the fragment
 * list and leaves the titles.
 */
package cn.com.jalnenor.community.adapter

import android.content.Context
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import cn.com.jalnenor.community.base.BaseFragment

class NewMessageTabFragmentAdapter(private val fm:FragmentManager?) : FragmentStatePagerAdapter(fm!!,BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    companion object {
        private const val TAG = "TabFragmentAdapter"
    }

    private var titles:MutableList<String>  = mutableListOf()
    private var fragments:MutableList<BaseFragment<*>>  = mutableListOf()

    override fun getCount(): Int {
        return if(fragments.size>0) fragments.size else 0
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return if(titles.size>0) titles[position] else ""
    }

    fun addFragment(fragment:BaseFragment<*>?){
        fragment?.let { fragments.add(it) }
    }

    fun addTitleRes(ctx:Context, @StringRes title:Int){
        titles.add(ctx.getString(title))
    }

    fun addTitle(title: String){
        titles.add(title)
    }

    fun destroyFragments(){
        val ft = fragments.iterator()
        while (ft.hasNext()){
            val f = ft.next()
            if(f.isAdded)
               // Removal goes through the manager given at construction rather than each
               // fragment's own, and is committed even after state has been saved.
               fm?.beginTransaction()?.remove(f)?.commitAllowingStateLoss()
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
        // An empty list is ignored and the current fragments stay. A non-empty list is stored as
        // is, so the caller's later changes to it reach the pager.
        if(fragments.size>0)
            this.fragments = fragments
    }

    fun setTitles(titles:MutableList<String>){
        this.titles = titles
    }
}
