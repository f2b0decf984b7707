/*
 * Lists files from the "/lingdu/Ro" folder of LocalFileStore in a three-column grid, or shows an
 * empty layout when there are none. Picking a file sets isLoaded and title on the
 * PostFileViewModel. Each tabIndex change clears the adapter's selection unless isLoaded is
 * already true. All work happens in initView, and initData is empty.
 */
package cn.com.jalnenor.core.fragment

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import cn.com.jalnenor.community.base.BaseFragment
import cn.com.jalnenor.community.base.fragmentViewModelProvider
import cn.com.jalnenor.core.R
import cn.com.jalnenor.core.adapter.PostVideoListAdapter
import cn.com.jalnenor.core.databinding.FragmentPostEmerBinding
import cn.com.jalnenor.core.viewmodel.PostFileViewModel
import unnamed.LocalFileStore

class PostEmerFragment : BaseFragment<FragmentPostEmerBinding>() {
    private val model: PostFileViewModel by fragmentViewModelProvider(PostFileViewModel::class)

    private lateinit var mAdapter: PostVideoListAdapter
    override fun getLayoutId(): Int = R.layout.fragment_post_emer

    override fun initView(view: View) {
        mAdapter = PostVideoListAdapter(appContext)
        binding.postRecyclerview.layoutManager = GridLayoutManager(context, 3)
        binding.postRecyclerview.adapter = mAdapter
        val fileList = LocalFileStore.getInstance(appContext).listFiles("/lingdu/Ro")
        // A null list compares unequal to 0, so it takes the else branch and is passed to
        // setVideos.
        if (fileList?.size == 0) {
            binding.postRecyclerview.visibility = View.GONE
            binding.layoutFileEmpty1.visibility = View.VISIBLE
        } else {
            binding.postRecyclerview.visibility = View.VISIBLE
            binding.layoutFileEmpty1.visibility = View.GONE
            mAdapter.setVideos(fileList)
            mAdapter.notifyDataSetChanged()
        }
        mAdapter.configure {
            // These values are written into the fragment's PostFileViewModel, where tabIndex,
            // isLoaded and title live.
            callback = { recordFile ->
                model.isLoaded = true
                model.title = recordFile.title
            }
        }
        // Observed with the fragment as lifecycle owner. Once a file is picked, tab changes keep
        // the selection.
        model.tabIndex.observe(this) {
            if (!model.isLoaded) {
                mAdapter.clearSelection()
            }
        }
    }

    override fun initData() {}
    override fun initImmersionBar() {}
    override fun immersionBarEnabled(): Boolean = false
}
