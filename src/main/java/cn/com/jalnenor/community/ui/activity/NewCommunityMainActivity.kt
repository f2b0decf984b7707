package cn.com.jalnenor.community.ui.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import cn.com.jalnenor.community.base.BaseActivity
import cn.com.jalnenor.community.base.activityViewModelProvider
import cn.com.jalnenor.community.databinding.ActivityNewCommunityMainBinding
import cn.com.jalnenor.community.viewmodel.NewCommunityMainModel
import cn.com.jalnenor.community.widgets.addPageChangeListener
import com.alibaba.android.arouter.facade.annotation.Route
import unnamed.ArouterRouter

/**
 * Main screen: the four bottom tabs of NewCommunityMainModel (community, dashcam, find, me) over
 * a pager holding their fragments. The first tab's page is shown on start.
 */
@Route(path = "/new/activity")
class NewCommunityMainActivity : BaseActivity<ActivityNewCommunityMainBinding>(
    ActivityNewCommunityMainBinding::inflate
) {

    private val model by activityViewModelProvider(NewCommunityMainModel::class)

    override fun getLayoutId(): Int {
        return cn.com.jalnenor.community.R.layout.activity_new_community_main
    }

    override fun initView(savedInstanceState: Bundle?) {
        val fragments = model.fragments
        // Pages get setUserVisibleHint, which the tab fragments use to style the status bar when
        // they are shown.
        binding.viewPager.adapter = object : FragmentStatePagerAdapter(
            supportFragmentManager, BEHAVIOR_SET_USER_VISIBLE_HINT
        ) {
            override fun getCount(): Int = fragments.size

            override fun getItem(position: Int): Fragment = fragments[position]

            override fun getPageTitle(position: Int): CharSequence = model.titles[position]
        }
        // Keeps every tab alive, so switching tabs does not rebuild their pages.
        binding.viewPager.offscreenPageLimit = fragments.size

        // One menu item per title; the item id is the page index.
        val menu = binding.navigationView.menu
        for (i in model.titles.indices) {
            menu.add(0, i, i, model.titles[i])
        }
        binding.navigationView.setOnItemSelectedListener { item ->
            binding.viewPager.setCurrentItem(item.itemId, false)
            true
        }
        binding.viewPager.addPageChangeListener {
            pageSelectedListener = { position ->
                binding.navigationView.menu.getItem(position).isChecked = true
            }
        }
        binding.viewPager.setCurrentItem(0, false)
    }

    override fun initData() {
        // A pushed post (ISkillImplIndexModuelDataOut) starts this screen with type "topic-detail"
        // and the post's extras; its page opens over the tabs.
        if (intent.getStringExtra("type") == "topic-detail") {
            ArouterRouter.navigate("/find/details", intent.extras)
        }
    }
}
