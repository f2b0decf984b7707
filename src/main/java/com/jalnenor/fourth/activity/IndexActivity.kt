/*
 * Home page activity registered at route /index/index; it keeps its base class behavior except
 * returning false from isStatusBarViewVisible, and initView adds nothing beyond super.
 */
package com.jalnenor.fourth.activity

import com.jalnenor.common_base.activity.BaseMVActivity
import com.jalnenor.fourth.databinding.ActivityIndexBinding
import com.jalnenor.fourth.model.IndexModel
import com.alibaba.android.arouter.facade.annotation.Route

/**
 * 首页
 */
@Route(path = "/index/index")
class IndexActivity : BaseMVActivity<ActivityIndexBinding, IndexModel>(){
    override fun isStatusBarViewVisible(): Boolean {
        return false
    }

    override fun initView() {
        super.initView()
    }
}
