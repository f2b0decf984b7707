/*
 * Builds the tab strip and the ViewPager2 pages from the same fileTypes list, so tab n and page n
 * always show the same kind of recording. Two listeners keep them in step: a tap on a tab moves
 * the pager, and a swipe moves the tab. The delete bar's visibility and enabled state follow the
 * shared view model's LiveData, observed with the view's lifecycle. The binding exists only
 * between onCreateView and onDestroyView.
 */
package com.ld.wifi.dashcam.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.viewpager2.widget.ViewPager2
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.ld.wifi.dashcam.R
import com.ld.wifi.dashcam.adapter.LocalGalleryListPageAdapter
import com.ld.wifi.dashcam.data.entity.GalleryTabEntity
import com.ld.wifi.dashcam.databinding.FragmentLocalGalleryContentBinding
import com.ld.wifi.dashcam.enumbean.FileType
import com.ld.wifi.dashcam.model.SharedLocalGalleryViewModel

/**
 * The phone album of the Wi-Fi dashcam module (clips downloaded from the device): one tab per kind
 * of recording, each a LocalVideoFragment page. The pages share the activity's
 * SharedLocalGalleryViewModel: the host's edit button puts them into selection (setIntoState), the
 * delete bar here shows while selecting and asks the page shown to delete its selection
 * (postChildDelete); it is enabled while something is selected (NoticeParentIsSelect).
 */
class LocalGalleryContentFragment : Fragment() {

    /**
     * Non-null only while the view exists; it is cleared in onDestroyView so the fragment does not
     * keep the destroyed views.
     */
    private var binding: FragmentLocalGalleryContentBinding? = null
    /**
     * Scoped to the activity, so it outlives this view and is the instance other fragments of the
     * activity get through activityViewModels.
     */
    private val sharedViewModel: SharedLocalGalleryViewModel by activityViewModels()
    /**
     * This order sets both the tab order and the page order; for example, position 1 is EMERGENCY
     * with the gallery_title_locked title. ALL is left out, so no tab gets the empty title.
     */
    private val fileTypes = listOf(FileType.NORMAL, FileType.EMERGENCY, FileType.PARKING, FileType.SNAPSHOT)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val viewBinding = FragmentLocalGalleryContentBinding.inflate(inflater, container, false)
        binding = viewBinding
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewBinding = binding ?: return
        val tabs = ArrayList<CustomTabEntity>()
        // Tabs are added in fileTypes order, the same list the adapter builds its pages from,
        // which keeps tab positions and page positions matched.
        fileTypes.forEach { tabs.add(GalleryTabEntity(getTabTitle(it))) }
        viewBinding.tabLayout.setTabData(tabs)
        viewBinding.pager.adapter = LocalGalleryListPageAdapter(childFragmentManager, viewLifecycleOwner.lifecycle, fileTypes)
        viewBinding.tabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                viewBinding.pager.currentItem = position
            }

            // Tapping the current tab again does nothing.
            override fun onTabReselect(position: Int) {}
        })
        viewBinding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                viewBinding.tabLayout.currentTab = position
            }
        })
        // Hidden at first; it shows only once the into flag reports selection mode.
        viewBinding.delLayout.root.visibility = View.GONE
        viewBinding.delLayout.clCommonDelete.setOnClickListener { sharedViewModel.postChildDelete() }
        // Observers are bound to viewLifecycleOwner, so they are removed when the view is
        // destroyed and are not registered twice when it is recreated.
        sharedViewModel.getIntoFlag().observe(viewLifecycleOwner) { into ->
            viewBinding.delLayout.root.visibility = if (into) View.VISIBLE else View.GONE
        }
        sharedViewModel.noticeEvent.observe(viewLifecycleOwner) { notice ->
            if (notice is SharedLocalGalleryViewModel.Notice.NoticeParentIsSelect) {
                // Only NoticeParentIsSelect is handled here; with nothing selected the delete
                // button is disabled and dimmed to half opacity.
                viewBinding.delLayout.clCommonDelete.isEnabled = !notice.isEmpty
                viewBinding.delLayout.clCommonDelete.alpha = if (notice.isEmpty) 0.5f else 1f
            }
        }
    }

    /**
     * The when covers the whole enum, so a new FileType value needs a branch here before this
     * compiles.
     */
    private fun getTabTitle(type: FileType): String = when (type) {
        FileType.EMERGENCY -> getString(R.string.gallery_title_locked)
        FileType.PARKING -> getString(R.string.gallery_title_parking)
        FileType.NORMAL -> getString(R.string.gallery_title_loop)
        FileType.SNAPSHOT -> getString(R.string.gallery_title_snapshot)
        FileType.ALL -> ""
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    companion object {
        /**
         * Takes no arguments, and the fragment reads none.
         */
        @JvmStatic
        fun newInstance(): LocalGalleryContentFragment = LocalGalleryContentFragment()
    }
}
