/*
 * Phone login screen that feeds the phone and code fields into LoginViewModel and mirrors the
 * model's countdown and canLogin state onto the send-code and login buttons. Both the SMS login
 * and the WeChat login run only while the agreement checkbox is ticked. The WeChat login does not
 * finish here: WxShareAndLoginUtils hands off to WeChat, and the result arrives later as a LoginWX
 * or LoginWXSMS event subscribed in initView.
 */
package cn.com.jalnenor.core.activity.login

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.lifecycle.Observer
import cn.com.jalnenor.community.base.BaseActivity
import cn.com.jalnenor.community.base.activityViewModelProvider
import cn.com.jalnenor.community.config.VerifyCodeTypeEnum
import cn.com.jalnenor.community.utils.wx.WxShareAndLoginUtils
import cn.com.jalnenor.community.widgets.click
import cn.com.jalnenor.community.widgets.clickWithTrigger
import cn.com.jalnenor.core.R
import cn.com.jalnenor.core.databinding.ActivityLoginBinding
import cn.com.jalnenor.core.viewmodel.LoginViewModel
import unnamed.AndroidUtils
import unnamed.ArouterRouter
import unnamed.EventBus4
import com.alibaba.android.arouter.facade.annotation.Route
import com.jakewharton.rxbinding2.widget.RxTextView
import unnamed.ToastUtils2
import cn.com.jalnenor.community.utils.LoginWX
import cn.com.jalnenor.community.utils.LoginWXSMS

/**
 * 手机登录页面
 */
@Route(path = "/app/login")
class LoginActivity: BaseActivity<ActivityLoginBinding>(ActivityLoginBinding::inflate){

    private val model: LoginViewModel by activityViewModelProvider(LoginViewModel::class)
    override fun getLayoutId(): Int {
        return R.layout.activity_login
    }
    @SuppressLint("CheckResult")
    override fun initData() {
        model.resumeCountDown()
        // The send button is locked only while the countdown is strictly between 0 and 60. A value
        // of 45 disables it and shows sending_code_s filled with "45". A value of null, 0, 60 or
        // anything larger re-enables it with the get_vcode label.
        model.countDown.observe(this, Observer {
            if (it != null && it > 0 && it < 60) {
                binding.btnSendVcode.isEnabled = false
                binding.btnSendVcode.text = String.format(getString(R.string.sending_code_s), it.toString())
            } else {
                binding.btnSendVcode.isEnabled = true
                binding.btnSendVcode.text = this@LoginActivity.getString(R.string.get_vcode)
            }
        })
        // A null canLogin counts as false, so the login button stays disabled until the model sets
        // it to true.
        model.canLogin.observe(this, Observer {
            binding.loginBtn.isEnabled = it != null && it
        })
        // RxBinding's textChanges emits the current text as soon as it subscribes, so the model is
        // updated once at start-up and again after every edit. The code field below refreshes only
        // canLogin.
        RxTextView.textChanges(binding.phoneInput).subscribe {
            model.phone.value = it.toString()
            model.updateCanSendSms()
            model.updateCanLogin()
        }
        RxTextView.textChanges(binding.vcodeInput).subscribe {
            model.zoneCode.value = it.toString()
            model.updateCanLogin()
        }
        // This button passes 2000 to clickWithTrigger, while the other buttons use its default.
        // Focus moves to the code field before the request, and the keyboard is hidden from the
        // callback given to sendVerifyCode.
        binding.btnSendVcode.clickWithTrigger(2000) {
            //发验证码
            if (binding.phoneInput.text != null) {
                binding.vcodeInput.requestFocus()
                model.sendVerifyCode(VerifyCodeTypeEnum.LOGIN) {
                    AndroidUtils.hideKeyboard(binding.vcodeInput)
                }
            }
        }
        binding.loginBtn.clickWithTrigger {
            // Without the agreement ticked, the keyboard is hidden and a toast is shown, and no
            // login request is sent. finish() is passed as the callback, so the page stays open
            // unless loginBySms calls it.
            if (!binding.agreementCb.isChecked) {
                AndroidUtils.hideKeyboard(binding.vcodeInput);
                ToastUtils2.show("请您认真阅读，并同意《用户服务协议》!")
            }else{
                model.loginBySms{
                    finish()
                }
            }
        }
        binding.wxLogin.clickWithTrigger {
            if (!binding.agreementCb.isChecked) {
                ToastUtils2.show("请您认真阅读，并同意《用户服务协议》!")
                return@clickWithTrigger
            }

            WxShareAndLoginUtils.WxLogin(this@LoginActivity)
        }
        binding.ivClose.click{
            ArouterRouter.finishWithAnimation(this, 0, cn.com.jalnenor.community.R.anim.activity_close)
        }
        // Opens the protocol page with "click" set to 1 in its bundle.
        binding.agreementText.clickWithTrigger {
            val bundle = Bundle()
            bundle.putInt("click",1)
            ArouterRouter.navigate("/me/protocol", bundle)
        }

    }

    override fun initImmersionBar() {
        // 白色系统栏，边到边显示
        initEdgeToEdgeSystemBars(android.R.color.white, android.R.color.white)
    }

    override fun initView(savedInstanceState: Bundle?) {
        applySystemBarsPadding(binding.root)
        // The WeChat result comes back through these events. LoginWX fetches the user info
        // and closes this page. LoginWXSMS opens LoginWXActivity instead and closes this
        // one.
        compositeDisposable.add(EventBus4.getDefault().subscribe(LoginWX::class.java) {
            model.fetchWxUserInfo{
                finish()
            }
        })
        compositeDisposable.add(EventBus4.getDefault().subscribe(LoginWXSMS::class.java) {
            startActivity(LoginWXActivity::class.java)
            finish()
        })
    }

}
