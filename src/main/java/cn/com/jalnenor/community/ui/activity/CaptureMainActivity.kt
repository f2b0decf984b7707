/*
 * Hosts a single fragment screen. On a fresh start it reads the serializable "dataBean" extra from
 * the launching intent and places it, under the same key, in the arguments of a new
 * CaptureMainFragment added to the layout's frame container.
 */
package cn.com.jalnenor.community.ui.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import cn.com.jalnenor.community.R
import cn.com.jalnenor.community.ui.fragment.CaptureMainFragment
import cn.com.privemex.basekt.BaseActivity
import com.gyf.immersionbar.ImmersionBar

class CaptureMainActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_capture_main
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .statusBarDarkFont(true).fitsSystemWindows(false).init()

    }

    override fun initView(savedInstanceState: Bundle?) {
        // When state is being restored, the fragment manager re-adds the fragment itself, so
        // adding it again here would stack a second copy.
        if (savedInstanceState != null) return
        val dataBean = intent.getSerializableExtra("dataBean")

        val manager = supportFragmentManager
        val transaction = manager.beginTransaction()

        val fragment: Fragment = CaptureMainFragment()
        val bundle = Bundle()
        bundle.putSerializable("dataBean", dataBean)
        fragment.arguments = bundle

        transaction.add(R.id.id_framlayoout, fragment)
        transaction.commit()
    }

    override fun initData() {


    }
}
