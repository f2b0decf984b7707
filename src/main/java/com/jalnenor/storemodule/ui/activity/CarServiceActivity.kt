/*
 * Store screen whose back button closes it and whose two service buttons each open a fixed order
 * page in an in-app web view activity, sliding the new screen in from the right. The view binding
 * is inflated in onCreate before the base class starts, and the click handlers are attached in
 * initData.
 */
package com.jalnenor.storemodule.ui.activity

import android.content.Intent
import android.os.Bundle
import cn.com.privemex.basekt.BaseActivity
import cn.com.privemex.tencent.X5TbsWebViewActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.jalnenor.storemodule.R
import com.jalnenor.storemodule.databinding.ActivityCarServiceBinding

/**
 * ARouter path under which other modules can open this screen.
 */
@Route(path = "/store/car/one")
class CarServiceActivity : BaseActivity() {



    private lateinit var  binding:ActivityCarServiceBinding

    override fun initData() {
        binding.productBack.throttleClick{
            finish()
        }
        binding.carEtc.throttleClick {
            // The page address is passed under the x5_webView_url extra, the same key the other
            // order button uses.
            val intent = Intent(this,X5TbsWebViewActivity::class.java)
            intent.putExtra("x5_webView_url","http://orders.example/m/7aSpoXUr63")
            startActivity(intent)
            // Called right after startActivity so the slide animation replaces the default
            // transition for this launch.
            overridePendingTransition(cn.com.privemex.R.anim.slide_in_from_right, cn.com.privemex.R.anim.slide_out_from_left)
        }
        binding.carQrCode.throttleClick {
            val intent = Intent(this,X5TbsWebViewActivity::class.java)
            intent.putExtra("x5_webView_url","http://orders.example/m/hkYW18HRiF")
            startActivity(intent)
            overridePendingTransition(cn.com.privemex.R.anim.slide_in_from_right, cn.com.privemex.R.anim.slide_out_from_left)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // binding is assigned before super.onCreate, which runs initData; reading it any earlier
        // throws UninitializedPropertyAccessException.
        binding = ActivityCarServiceBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_car_service
    }




}
