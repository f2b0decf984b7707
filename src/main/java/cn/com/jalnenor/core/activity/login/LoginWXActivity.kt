/*
 * Second step of a WeChat login, opened from LoginActivity when a LoginWXSMS event arrives: the
 * user enters a phone number and an SMS code, and loginByWx is called with the unionId held by
 * User. The input fields, the countdown and canLogin are wired to LoginViewModel the same way as
 * on the phone login page. This page has no agreement check, and sending a code neither moves
 * focus nor hides the keyboard.
 */
package cn.com.jalnenor.core.activity.login

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.lifecycle.Observer
import cn.com.jalnenor.community.base.BaseActivity
import cn.com.jalnenor.community.base.activityViewModelProvider
import cn.com.jalnenor.community.config.VerifyCodeTypeEnum
import cn.com.jalnenor.community.domain.User
import cn.com.jalnenor.community.widgets.click
import cn.com.jalnenor.community.widgets.clickWithTrigger
import cn.com.jalnenor.core.R
import cn.com.jalnenor.core.databinding.ActivityLoginWxBinding
import cn.com.jalnenor.core.viewmodel.LoginViewModel
import unnamed.ArouterRouter
import com.alibaba.android.arouter.facade.annotation.Route
import com.jakewharton.rxbinding2.widget.RxTextView

/**
 * 第三方登录页面
 */
@Route(path = "/wx/login")
class LoginWXActivity : BaseActivity<ActivityLoginWxBinding>(ActivityLoginWxBinding::inflate) {
    private val model: LoginViewModel by activityViewModelProvider(LoginViewModel::class)

    override fun getLayoutId(): Int {
        return R.layout.activity_login_wx
    }

    @SuppressLint("CheckResult")
    override fun initData() {
        model.resumeCountDown()
        // As on the phone page, only a countdown strictly between 0 and 60 disables the button.
        // For example, 30 shows sending_code_s with "30".
        model.countDown.observe(this, Observer {
            if (it != null && it > 0 && it < 60) {
                binding.btnSendVcode.isEnabled = false
                binding.btnSendVcode.text = String.format(getString(R.string.sending_code_s), it.toString())
            } else {
                binding.btnSendVcode.isEnabled = true
                binding.btnSendVcode.text = this@LoginWXActivity.getString(R.string.get_vcode)
            }
        })
        model.canLogin.observe(this, Observer {
            binding.loginBtn.isEnabled = it != null && it
        })
        // textChanges emits the current text on subscription, so phone and both checks are
        // refreshed once before any typing.
        RxTextView.textChanges(binding.phoneInput).subscribe {
            model.phone.value = it.toString()
            model.updateCanSendSms()
            model.updateCanLogin()
        }
        RxTextView.textChanges(binding.vcodeInput).subscribe {
            model.zoneCode.value = it.toString()
            model.updateCanLogin()
        }
        // This is a plain click listener with an empty onSent, so nothing on screen changes after
        // the code is requested except through the countdown.
        binding.btnSendVcode.setOnClickListener {
            //发验证码
            if (binding.phoneInput.text != null) {
                model.sendVerifyCode(VerifyCodeTypeEnum.LOGIN, onSent = {
                })
            }
        }
        binding.loginBtn.clickWithTrigger {
            // The unionId is read from the User singleton at the moment of the tap. The page
            // closes only when loginByWx calls onLoginSuccess.
            model.loginByWx(User.getInstance().unionId, onLoginSuccess = {
                finish()
            })
        }
        binding.ivClose.click{
            ArouterRouter.finishWithAnimation(this, 0, cn.com.jalnenor.community.R.anim.activity_close)
        }
    }

    override fun initImmersionBar() {
        // 白色系统栏，边到边显示
        initEdgeToEdgeSystemBars(android.R.color.white, android.R.color.white)
    }

    override fun initView(savedInstanceState: Bundle?) {
        applySystemBarsPadding(binding.root)
    }
}
