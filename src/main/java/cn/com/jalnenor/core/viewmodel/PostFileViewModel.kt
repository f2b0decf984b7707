/*
 * Supplies a two-tab layout pairing PostVideoFragment and PostEmerFragment with titles from string
 * resources. init builds the TabItem entries once, and reloadTabs rebuilds them in the same list.
 * tabIndex, title and isLoaded hold screen state that callers set.
 */
package cn.com.jalnenor.core.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.viewbinding.ViewBinding
import cn.com.jalnenor.community.App
import cn.com.jalnenor.community.R
import cn.com.jalnenor.community.base.BaseFragment
import cn.com.jalnenor.community.base.BaseViewModel
import cn.com.jalnenor.core.fragment.PostEmerFragment
import cn.com.jalnenor.core.fragment.PostVideoFragment
import com.flyco.tablayout.listener.CustomTabEntity
import unnamed.TabItem

class PostFileViewModel : BaseViewModel() {
    var titles2 = listOf(
        App.getContext().getString(R.string.postfile_video),
        App.getContext().getString(R.string.postfile_emer)
    )
    var fragments2: List<BaseFragment<out ViewBinding>> =
        listOf(
            PostVideoFragment(),
            PostEmerFragment()
        )
    val tabItems2 = ArrayList<CustomTabEntity>()

    /**
     * Fills tabItems2 at construction with one entry per title, in the same order as fragments2.
     */
    init {
        for (i in titles2.indices) {
            tabItems2.add(TabItem(titles2[i]))
        }
    }

    val tabIndex = MutableLiveData<Int>()
    var title: String? = null
    var isLoaded = false

    // Rebuilds the tab entries from freshly loaded titles; the fragment list is created but not kept.
    fun reloadTabs() {
        val titles = listOf(
            App.getContext().getString(R.string.postfile_video),
            App.getContext().getString(R.string.postfile_emer)
        )

        val fragments = listOf(
            PostVideoFragment(),
            PostEmerFragment()
        )

        // Clearing first keeps the list at two entries instead of appending duplicates. The list
        // object itself is kept, so any holder of tabItems2 sees the new entries.
        tabItems2.clear()
        for (i in titles.indices) {
            tabItems2.add(TabItem(titles[i]))
        }
    }

}
