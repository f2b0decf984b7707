/*
 * Holds the main screen's four bottom-navigation titles, the four fragments in the same order and
 * a CommunityService that RetrofitHelper builds against a fixed base URL. titles and fragments are
 * paired by index, so the first title labels NewFindFragment and the last labels MineFragment.
 */
package cn.com.jalnenor.community.viewmodel

import androidx.fragment.app.Fragment

import cn.com.jalnenor.community.App
import cn.com.jalnenor.community.R
import cn.com.jalnenor.community.base.BaseViewModel
import cn.com.jalnenor.community.ui.fragment.DevicesFragment
import cn.com.jalnenor.community.ui.fragment.MineFragment
import cn.com.jalnenor.community.ui.fragment.NewFindFragment
import cn.com.jalnenor.community.ui.fragment.find.NewDiscoveryFragment

import unnamed.CommunityService
import unnamed.RetrofitHelper

class NewCommunityMainModel : BaseViewModel() {


    /**
     * Built once for each view model instance, when the view model is constructed.
     */
    val api = RetrofitHelper.createGsonServiceDefault("http://api.example/community/api/",CommunityService::class.java)
    // 标题
    var titles = listOf(
        App.instance.getString(R.string.frgament_navigation_community),
        App.instance.getString(R.string.frgament_navigation_dashcam),
        App.instance.getString(R.string.frgament_navigation_find),
        App.instance.getString(R.string.frgament_navigation_me)
    )


    // Fragment列表
    val fragments = arrayListOf<Fragment>(NewFindFragment(), DevicesFragment(),NewDiscoveryFragment(), MineFragment())

}
