package com.jalnenor.fourth.adapter

import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.jalnenor.fourth.entity.FunctionEntity
import com.jalnenor.fourth.fragment.FragmentOne
import com.jalnenor.fourth.fragment.FragmentTwo

/**
 * Pages of the device home page's function grid (vp_function): the first page (FragmentOne) holds
 * the first eight functions, a second page (FragmentTwo) the ninth, only when there is one.
 * Taps are reported as (position, functionKey); readView receives the unread dot of the message
 * centre entry.
 */
class DevFunctionPagerAdapter(
    activity: FragmentActivity,
    private val dataList: List<FunctionEntity>,
    private val onItemClick: (position: Int, key: String) -> Unit,
    private val readView: (ImageView) -> Unit,
) : FragmentStateAdapter(activity) {

    override fun getItemCount(): Int = if (dataList.size > PAGE_SIZE) 2 else 1

    override fun createFragment(position: Int): Fragment {
        return if (position == 0) {
            FragmentOne(dataList, onItemClick, readView)
        } else {
            FragmentTwo(dataList, onItemClick, readView)
        }
    }

    private companion object {
        const val PAGE_SIZE = 8
    }
}
