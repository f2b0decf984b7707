/*
 * Supplies one LocalVideoFragment page per FileType to a ViewPager2, in the order of the given
 * list, so page position n always shows the gallery for fileTypes[n] and the page count equals the
 * list size.
 */
package com.ld.wifi.dashcam.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.ld.wifi.dashcam.enumbean.FileType
import com.ld.wifi.dashcam.fragment.LocalVideoFragment

class LocalGalleryListPageAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle, private val fileTypes: List<FileType>) : FragmentStateAdapter(fragmentManager, lifecycle) {

    override fun getItemCount(): Int = fileTypes.size

    override fun createFragment(position: Int): Fragment {
        return LocalVideoFragment(fileTypes[position])
    }
}
