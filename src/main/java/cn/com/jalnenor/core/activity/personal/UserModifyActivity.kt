/*
 * Shows the signed-in user's profile fields and lets each one be edited. Avatar, name and car open
 * separate screens with request code 0, and a result of 1 from any of them makes the screen
 * re-read its values from UserPrefs. Gender and birthday are picked in dialogs and sent to the
 * view model as partial UpdateUserParams. Every exit path posts a CloseEvent before finishing.
 */
package cn.com.jalnenor.core.activity.personal

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import cn.com.jalnenor.community.base.BaseActivity
import cn.com.jalnenor.community.base.activityViewModelProvider
import cn.com.jalnenor.community.domain.UserPrefs
import cn.com.jalnenor.community.domain.request.UpdateUserParams
import cn.com.jalnenor.community.widgets.SettingBar
import cn.com.jalnenor.community.widgets.clickWithTrigger
import cn.com.jalnenor.community.widgets.dialog.BaseDialog
import cn.com.jalnenor.community.widgets.dialog.DateDialog
import cn.com.jalnenor.core.R
import cn.com.jalnenor.core.databinding.ActivityUserModifyBinding
import cn.com.jalnenor.core.viewmodel.UserModifyViewModel
import com.afollestad.materialdialogs.MaterialDialog
import unnamed.CloseEvent
import unnamed.EventBus4
import unnamed.ArouterRouter
import com.alibaba.android.arouter.facade.annotation.Route
import com.afollestad.materialdialogs.list.listItems
import unnamed.ImageLoadKt

@Route(path = "/find/personal")
class UserModifyActivity : BaseActivity<ActivityUserModifyBinding>(ActivityUserModifyBinding::inflate) {

    /**
     * Shared at activity scope; every edit on this screen, including addresses from liveData, goes
     * through its updateUserInfo.
     */
    private val model: UserModifyViewModel by activityViewModelProvider(UserModifyViewModel::class)

    override fun getLayoutId(): Int = R.layout.activity_user_modify

    override fun initImmersionBar() {
        initEdgeToEdgeSystemBars(android.R.color.white, android.R.color.white)
    }

    override fun initView(savedInstanceState: Bundle?) {
        val root = binding.root
        applySystemBarsPadding(root)
        // Runs before any click handler is set, so each bar starts with the stored value.
        bindUserInfo()
    }

    override fun initData() {
        binding.modifyAvatar.clickWithTrigger {
            // Request code 0 is the one onActivityResult checks; the name and car screens use it
            // too.
            startActivity(UpdateAvatarActivity::class.java, 0)
        }

        binding.modifyName.clickWithTrigger {
            startActivity(UpdateNameActivity::class.java, 0)
        }

        val mTextGender = findViewById<SettingBar>(R.id.modify_gender)
        val mGender: List<String> = listOf("男", "女")
        binding.modifyGender.clickWithTrigger {
            MaterialDialog(this).show {
                title(R.string.user_gender)
                // The update is built from the position, not the label: index 0 sends gender 1 and
                // index 1 sends gender 0. This matches bindUserInfo, which shows the second label
                // when the stored gender is 0.
                listItems(items = mGender) { _, index, text ->
                    val update = UpdateUserParams().apply {
                        this.gender = if (index == 0) 1 else 0
                    }
                    // The bar shows the chosen label at once, without re-reading UserPrefs.
                    mTextGender.setRightText(text)
                    model.updateUserInfo(update)
                }
            }
        }
        listOf("更新")
        // Each string emitted by the view model is sent back as an address-only update.
        model.liveData.observe(this) { updateAddress(it) }

        binding.modifyBirthday.clickWithTrigger {
            DateDialog.Builder(this)
                .setTitle("请选择日期")
                .setConfirm("确定")
                .setCancel("取消")
                .setListener(object : DateDialog.OnListener {
                    override fun onSelected(dialog: BaseDialog?, year: Int, month: Int, day: Int) {
                        val update = UpdateUserParams().apply {
                            // The parts are not zero-padded, so year 2001, month 3, day 7 gives
                            // "2001-3-7". The bar shows the same string.
                            this.birthday = "${year.toString()}-${month}-${day}"
                        }
                        model.updateUserInfo(update)
                        binding.modifyBirthday.setRightText("${year.toString()}-${month}-${day}")
                    }

                }).show()
        }

        binding.modifyCar.clickWithTrigger {
            startActivity(UpdateCarActivity::class.java, 0)
        }

        binding.personalBack.clickWithTrigger {
            exitActivity()
        }
    }

    /**
     * Only address is set on the params, so the other fields of this update stay unset.
     */
    private fun updateAddress(it: String) {
        val update = UpdateUserParams().apply {
            this.address = it
        }
        model.updateUserInfo(update)

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.d("ltnq requestCode", requestCode.toString())
        Log.d("ltnq resultCode", resultCode.toString())
        // Only request 0 with result 1 rebinds; any other pair leaves the shown text as it is.
        if (requestCode == 0 && resultCode == 1) {
            bindUserInfo()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The hardware back key takes the same exit path as the back view, so a CloseEvent is
            // posted here too.
            exitActivity()
            false
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    private fun exitActivity() {
        // Posted before the finish call, so subscribers hear of the close while this activity is
        // still finishing.
        EventBus4.getDefault().post(CloseEvent())
        ArouterRouter.finishWithAnimation(this, 0, cn.com.jalnenor.community.R.anim.activity_close)
    }

    private fun bindUserInfo() {
        // Every value is read fresh from the UserPrefs singleton on each call, so a rebind shows
        // whatever is stored at that moment.
        ImageLoadKt.loadUserHead(binding.modifyImg, UserPrefs.getInstance().headImgUrl2)
        binding.modifyName.setRightText(UserPrefs.getInstance().nickname2)
        // Stored gender 0 shows the second label; any other value shows the first.
        binding.modifyGender.setRightText(if (UserPrefs.getInstance().gender2 == 0) "女" else "男")
        binding.modifyBirthday.setRightText(UserPrefs.getInstance().birthday2)
        binding.modifyPhone.setRightText(UserPrefs.getInstance().account2)
        binding.modifyCar.setRightText(UserPrefs.getInstance().carModel2)
    }
}
