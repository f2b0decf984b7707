package cn.com.privemex.exoplayer

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import cn.com.privemex.exoplayer.databinding.ActivityPlayBackBinding
import cn.com.privemex.exoplayer.hi.HiVideoTimeFragment
import com.gyf.immersionbar.ImmersionBar

/**
 * Hosts two tabbed screens, a time-based playback view and a video list, in one container. The
 * time view is shown at startup. Each tab click restyles both tab labels and then calls
 * switchFragment. switchFragment hides the current fragment and shows or adds the target, using
 * the FragmentManager's primary navigation fragment to track which one is visible.
 */
class PlayBackActivity : AppCompatActivity() {

    /**
     * NONE mode skips locking; this is safe as long as the binding is touched only on the main
     * thread, as here.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityPlayBackBinding.inflate(layoutInflater) }

    private val videoTimeFragment by lazy {
        HiVideoTimeFragment()
    }

    private val videoListFragment by lazy {
        VideoListFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Sets white status and navigation bars with dark status bar icons. fitsSystemWindows
        // keeps the content out from under the system bars, and nothing takes effect until init.
        ImmersionBar.with(this, false).apply {
            statusBarColor(R.color.white)
            navigationBarColor(R.color.white)
            fitsSystemWindows(true)
            statusBarDarkFont(true)
            init()
        }

        // 默认显示 Fragment 1
        switchFragment(videoTimeFragment)

        // 返回关闭 Activity
        binding.ivBack.setOnClickListener {
            onBackClick()
        }

        // 切换为 Fragment 显示
        binding.tvVideoTime.setOnClickListener {
            onTimeTabClick()
        }
        binding.tvVideoList.setOnClickListener {
            onListTabClick()
        }
    }

    private fun onBackClick() {
        finish()
    }

    /**
     * The selected tab gets white text on the blue shape, and the other tab gets black text with
     * no background.
     */
    private fun onTimeTabClick() {
        binding.tvVideoTime.text = getString(R.string.video_time)
        binding.tvVideoTime.setTextColor(ContextCompat.getColor(this, R.color.white))
        binding.tvVideoTime.background = ContextCompat.getDrawable(this, R.drawable.shape_blue)
        binding.tvVideoList.text = getString(R.string.video_list)
        binding.tvVideoList.setTextColor(ContextCompat.getColor(this, R.color.black))
        binding.tvVideoList.background = null
        switchFragment(videoTimeFragment)
    }

    private fun onListTabClick() {
        binding.tvVideoList.text = getString(R.string.video_list)
        binding.tvVideoList.setTextColor(ContextCompat.getColor(this, R.color.white))
        binding.tvVideoList.background = ContextCompat.getDrawable(this, R.drawable.shape_blue)
        binding.tvVideoTime.text = getString(R.string.video_time)
        binding.tvVideoTime.setTextColor(ContextCompat.getColor(this, R.color.black))
        binding.tvVideoTime.background = null
        switchFragment(videoListFragment)
    }

    /**
     * The tag is the class's simple name, so each fragment class can occupy only one slot in the
     * container.
     */
    private fun switchFragment(targetFragment: Fragment) {
        val fm: FragmentManager = supportFragmentManager
        val tag: String = targetFragment.javaClass.simpleName
        val currentFragment: Fragment? = fm.primaryNavigationFragment
        // Clicking the tab already shown does nothing, which avoids an empty transaction.
        if (currentFragment != null && currentFragment.javaClass.simpleName == tag) return
        val transaction: FragmentTransaction = fm.beginTransaction()

        currentFragment?.let {
            transaction.hide(it)
        }

        // After the activity is recreated, the lazy property makes a new instance, but the
        // restored fragment is found by tag and reused. For example, a second tap on the list tab
        // shows the existing VideoListFragment instead of adding another one.
        val existingFragment: Fragment? = fm.findFragmentByTag(tag)
        if (existingFragment != null) {
            transaction.show(existingFragment)
        } else {
            transaction.add(R.id.fragment_container, targetFragment, tag)
        }

        // Marks the visible fragment as primary; the next call reads it back as currentFragment to
        // know what to hide.
        transaction.setPrimaryNavigationFragment(existingFragment ?: targetFragment)
        transaction.setReorderingAllowed(true)
        // Committing allowing state loss means a switch made after state is saved may not survive
        // recreation.
        transaction.commitAllowingStateLoss()
    }
}
