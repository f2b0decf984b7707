/*
 * Gives a ViewPager2 one GalleryVideoFragment per file type, in list order. The page count is the
 * list size, so an empty list shows no pages.
 */
package com.ld.wifi.dashcam.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.ld.wifi.dashcam.enumbean.FileType
import com.ld.wifi.dashcam.fragment.GalleryVideoFragment

class DeviceGalleryListPageAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    private val fileTypes: List<FileType>
) : FragmentStateAdapter(fragmentManager, lifecycle) {
    /**
     * Builds a new fragment for the file type at the requested position.
     */
    override fun createFragment(position: Int): Fragment {
        return GalleryVideoFragment(fileTypes[position])
    }

    override fun getItemCount(): Int {
        return fileTypes.size
    }
}
