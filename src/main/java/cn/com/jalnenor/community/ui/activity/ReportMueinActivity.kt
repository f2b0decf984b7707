/*
 * Shows a report screen where tapping the phone number row opens a bottom menu that offers to call
 * that number, and the back header closes the activity. initView looks up the widgets and wires
 * the back click. initData reads the number text and wires the row click, so it only takes effect
 * if initView has already filled those fields. A chosen menu entry passes the number to the system
 * dialer through DialListener.
 */
package cn.com.jalnenor.community.ui.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import cn.com.jalnenor.community.R
import cn.com.jalnenor.community.base.BaseActivity
import cn.com.jalnenor.community.databinding.ActivityReportMueinBinding

import com.hjq.permissions.XXPermissions

import sakura.bottommenulibrary.bottompopfragmentmenu.BottomMenuFragment
import sakura.bottommenulibrary.bottompopfragmentmenu.MenuItem

import unnamed.ListSelectionListener

class ReportMueinActivity : BaseActivity<ActivityReportMueinBinding>(ActivityReportMueinBinding::inflate) {

    private var backDevDtl: LinearLayout? = null
    private  var reportD: RelativeLayout? = null
    private var reportNumber: TextView? = null






    override fun getLayoutId(): Int {
        return R.layout.activity_report_muein
    }

    override fun initData() {
        // The number is read once here and captured by the click listener, so later changes to the
        // TextView are not seen. If reportNumber is still null, this yields the string "null".
        var phoneNumber: String = reportNumber?.text.toString()
        reportD?.setOnClickListener{v-> showDialMenu(phoneNumber,v)  }


    }

    override fun initImmersionBar() {
        // 使用边到边方式
        initEdgeToEdgeSystemBars(android.R.color.white, android.R.color.white)
    }

    override fun initView(savedInstanceState: Bundle?) {

        // Apply top inset to header and bottom margin to content
        applyStatusBarTopInset(binding.llBackDevDtl)
        applyNavigationBarBottomMargin(binding.reportContentScroll)

        backDevDtl = findViewById(R.id.ll_back_dev_dtl)
        reportNumber = findViewById(R.id.report_number)
         reportD=findViewById(R.id.report_d)

        backDevDtl?.setOnClickListener{v->handleBackClick(v)  }


    }

    private fun showDialMenu(number: String, view: View?) {
        Log.d(TAG,"report_number")
        // The menu label is "呼叫" followed by the number captured in initData. DialListener
        // receives its own copy of the same number.
        val menuFragment = BottomMenuFragment(this)
            .c(MenuItem("呼叫$number"))
            .f(DialListener(number,this))
        menuFragment.h()
    }

    private fun handleBackClick(view: View?) {
        Log.d(TAG,"返回")
        finish()
    }



    private class DialListener(
        private val number: String,
        private val activity: ReportMueinActivity
    ) : BottomMenuFragment.c {
        /**
         * The tapped view and position are ignored, so every entry dials the same number.
         * ACTION_DIAL only opens the dialer with the tel: URI filled in and places no call, so no
         * CALL_PHONE grant is needed on this path.
         */
        override fun a(view: TextView?, pos: Int) {
            // 打开拨号界面
            val intent = Intent(
                Intent.ACTION_DIAL,
                android.net.Uri.parse("tel:$number")
            )
            activity.startActivity(intent)
        }
    }

    /**
     * Asks for CALL_PHONE through XXPermissions. The first callback does nothing. The second
     * passes the listed permissions to startPermissionActivity, which opens the app's permission
     * settings page.
     */
    private fun requestCallPermission() {

        //做动态权限的申请
        val request = XXPermissions.with(this)
        //我们在这里进行的是电话的权限的申请
        request.permission("android.permission.CALL_PHONE")
        request.request(object : ListSelectionListener {
            override fun onSelectionChanged(permissions: MutableList<String>, all: Boolean) {

            }

            override fun onSelectionCleared(permissions: MutableList<String>, never: Boolean) {
                //被拒绝时打开权限设置页
                XXPermissions.startPermissionActivity(this@ReportMueinActivity,permissions)
            }
        })

    }

    companion object {
        const val TAG = "rrReportMueinActivity"

    }



}
