/*
 * Lets the user edit the saved car model: initView fills the text field from UserPrefs, and the
 * save button sends the edited text through UserModifyViewModel. When updateUserInfo invokes its
 * callback, the activity returns result code 1 with its launching intent and closes, while the
 * back button only calls finish.
 */
package cn.com.jalnenor.core.activity.personal

import android.os.Bundle
import cn.com.jalnenor.community.base.BaseActivity
import cn.com.jalnenor.community.base.activityViewModelProvider
import cn.com.jalnenor.community.domain.UserPrefs
import cn.com.jalnenor.community.domain.request.UpdateUserParams
import cn.com.jalnenor.community.widgets.clickWithTrigger
import cn.com.jalnenor.core.R
import cn.com.jalnenor.core.databinding.ActivityUpdateCarBinding
import cn.com.jalnenor.core.viewmodel.UserModifyViewModel

/**
 * 车型界面
 */
class UpdateCarActivity : BaseActivity<ActivityUpdateCarBinding>(ActivityUpdateCarBinding::inflate) {
    private val model: UserModifyViewModel by activityViewModelProvider(UserModifyViewModel::class)

    override fun getLayoutId(): Int = R.layout.activity_update_car

    override fun initView(savedInstanceState: Bundle?) {
        applySystemBarsPadding(binding.root)

        val carModel = UserPrefs.getInstance().carModel2
        binding.modifyName.setText(carModel)
        binding.updateName.clickWithTrigger {
            val params = UpdateUserParams()
            // The field is read at click time, so edits made after initView are the ones sent; an
            // empty field is sent as an empty string.
            params.setCarModel(binding.modifyName.text.toString())
            model.updateUserInfo(params) {
                setResult(1, intent)
                finish()
            }
        }
        binding.personalBack.clickWithTrigger{
            finish()
        }
    }

    override fun initData() {

    }

    override fun initImmersionBar() {
        initEdgeToEdgeSystemBars(
            android.R.color.white,
            android.R.color.white,
        )
    }
}
