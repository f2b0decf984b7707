/*
 * Hosts NewMessagesFragment in a frame and passes the "position" extra from the intent on to it as
 * the "tabPosition" argument, which defaults to 0.
 */
package cn.com.jalnenor.community.ui.activity

import android.os.Bundle

import androidx.fragment.app.Fragment

import cn.com.jalnenor.community.R
import cn.com.jalnenor.community.base.BaseActivity
import cn.com.jalnenor.community.databinding.ActivityMessageBinding
import cn.com.jalnenor.community.ui.fragment.msg.NewMessagesFragment

class NewMessageActivity :
    BaseActivity<ActivityMessageBinding>(ActivityMessageBinding::inflate) {


    /**
     * Read from the intent in initView and only used to build the fragment's arguments.
     */
    private var tabPosition = 0
    override fun getLayoutId(): Int = R.layout.activity_message
    override fun initImmersionBar() {
        initEdgeToEdgeSystemBars(android.R.color.white, android.R.color.white)
    }

    override fun initView(savedInstanceState: Bundle?) {

        applySystemBarsPadding(binding.messageFrame)

        tabPosition = intent.getIntExtra("position", 0)
        val fragment: Fragment = NewMessagesFragment()
        val bundle = Bundle()
        bundle.putInt("tabPosition", tabPosition)
        fragment.arguments = bundle
        // Added only on first creation. After recreation the fragment manager restores the earlier
        // fragment with its saved arguments, so adding again would stack a second copy, and the
        // fragment built above is then unused.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.message_framlayoout, fragment).commit()
        }
    }

    override fun initData() {

    }


}
