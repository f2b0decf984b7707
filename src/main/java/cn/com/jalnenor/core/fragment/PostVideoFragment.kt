/*
 * Lists files from a local store folder in a three-column grid, or shows an empty-state layout
 * instead. The adapter callback and the tab-index observer share the view model: a pick sets
 * isLoaded to false and stores the item's title, and a tab change clears the adapter's selection
 * only while isLoaded is true.
 */
package cn.com.jalnenor.core.fragment

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import cn.com.jalnenor.community.base.BaseFragment
import cn.com.jalnenor.community.base.fragmentViewModelProvider
import cn.com.jalnenor.core.R
import cn.com.jalnenor.core.adapter.PostVideoListAdapter
import cn.com.jalnenor.core.databinding.FragmentPostVideoBinding
import cn.com.jalnenor.core.viewmodel.PostFileViewModel
import unnamed.LocalFileStore

class PostVideoFragment : BaseFragment<FragmentPostVideoBinding>() {

    private val model: PostFileViewModel by fragmentViewModelProvider(PostFileViewModel::class)
    private lateinit var mAdapter: PostVideoListAdapter
    override fun getLayoutId() = R.layout.fragment_post_video
    override fun initView(view: View) {
        mAdapter = PostVideoListAdapter(appContext)
        binding.postRecyclerview.layoutManager = GridLayoutManager(context, 3)
        binding.postRecyclerview.adapter = mAdapter
        val list = LocalFileStore.getInstance(appContext).listFiles("/lingdu/Movie")
        // Only a non-null empty listing shows the empty layout; a null result takes the else
        // branch and is handed to the adapter as is.
        if (list != null && list.size == 0){
            binding.postRecyclerview.visibility = View.GONE
            binding.layoutFileEmpty1.visibility = View.VISIBLE
        }else{
            binding.postRecyclerview.visibility = View.VISIBLE
            binding.layoutFileEmpty1.visibility = View.GONE
            mAdapter.setVideos(list)
            mAdapter.notifyDataSetChanged()
        }
        mAdapter.configure {
            callback = {
                model.isLoaded = false
                model.title = it.title
            }
        }
        model.tabIndex.observe(this) {
            // A selection made through the callback sets isLoaded to false, so it survives tab
            // changes until isLoaded becomes true again.
            if (model.isLoaded) {
                mAdapter.clearSelection()
            }
        }
    }

    override fun initImmersionBar() {
    }

    override fun initData() {
    }

    override fun immersionBarEnabled() = false
}
