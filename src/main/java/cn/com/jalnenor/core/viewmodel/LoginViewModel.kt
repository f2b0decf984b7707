/*
 * Backs login by SMS code or WeChat. It holds the phone number and zone code as LiveData, derives
 * button states from them, and runs a 60-second countdown before another SMS can be sent. Both
 * login paths chain three repository calls with RxJava: login, then fetch user info with the new
 * access token, then fetch the user id. Each result is written into User.getCurrentUser() on the
 * main thread, after which a LoginEvent is posted and the caller's callback runs. The time an SMS
 * was sent is stored under "sms_sec" so resumeCountDown can restart the timer later, and onCleared
 * cancels the timer.
 */
package cn.com.jalnenor.core.viewmodel

import android.annotation.SuppressLint
import android.os.CountDownTimer
import android.util.Log

import androidx.lifecycle.MutableLiveData

import cn.com.jalnenor.community.App
import cn.com.jalnenor.community.api.ApiResponse
import cn.com.jalnenor.community.api.HttpResponse
import cn.com.jalnenor.community.base.BaseViewModel
import cn.com.jalnenor.community.config.VerifyCodeTypeEnum
import cn.com.jalnenor.community.domain.User
import cn.com.jalnenor.community.domain.UserPrefs
import cn.com.jalnenor.community.domain.request.personal.LoginCoedResponse
import cn.com.jalnenor.community.domain.request.personal.LoginOutResponse
import cn.com.jalnenor.core.repository.LoginRepository
import cn.com.privemex.utils.PreferencesUtil

import com.jalnenor.fourth.IndexInitializer

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.net.UnknownHostException

import com.blankj.utilcode.util.AppUtils as AppUtils2
import unnamed.BaseObserver
import unnamed.getDeviceBrand
import unnamed.getDeviceModelName
import unnamed.EventBus4
import unnamed.Logger4
import cn.com.jalnenor.community.utils.LoginEvent
import unnamed.RxSchedulers
import unnamed.ToastUtils2

class LoginViewModel(private val repository: LoginRepository = LoginRepository()) : BaseViewModel() {

    /**
     * Preferences store that holds the send time later read back by resumeCountDown.
     */
    val preferences = PreferencesUtil(App.instance, true)

    /**
     * Only one timer is tracked. startCountDown overwrites this reference, so stopCountDown and
     * onCleared cancel only the most recently started timer.
     */
    var countDownTimer: CountDownTimer? = null

    /**
     * Replaced with the code field of a successful sendVerifyCode response and keeps its initial
     * value until then.
     */
    var verifyCode = "123456"

    var phone = MutableLiveData<String>()

    var zoneCode = MutableLiveData<String>()

    var canSendSms = MutableLiveData<Boolean>()

    var canLogin = MutableLiveData<Boolean>()

    /**
     * Seconds left before another SMS can be sent. A value of 0 means the countdown is idle,
     * finished or stopped.
     */
    var countDown = MutableLiveData<Int>()

    /**
     * Set to true for code 200 and also for code 1004. No value is posted for any other outcome,
     * so observers never see false.
     */
    var logoutSuccess = MutableLiveData<Boolean>()

    /**
     * 退出
     */
    fun logout() {
        // Errors are only logged, and logoutSuccess is left unchanged.
        repository.logOut2(object: BaseObserver<HttpResponse<LoginOutResponse>>() {

            override fun handleError(t: Throwable?) {
                Log.d("logout", "onNextResponse: t2:$t")
            }
            override fun handleNext(t: HttpResponse<LoginOutResponse>?) {
                if (t != null && t != null && t.code == 200) {
                    Log.d("logout", "onNextResponse: t1:" + t.data.toString())
                    logoutSuccess.value = true
                } else if(t!= null && t.code == 1004){
                    logoutSuccess.value = true
                }
            }
        })
    }

    @SuppressLint("CheckResult")
    fun loginBySms(onLoginSuccess: () -> Unit) {
        // On code 200 this saves the account under "f_acc", copies phone and zone into the current
        // user, stores the login data and stops the countdown. Any other code shows a toast. The
        // later flatMap then throws, so the chain goes straight to the error consumer, which only
        // logs, and onLoginSuccess is not called.
        repository.loginSms(phone.value, zoneCode.value)
            .compose(RxSchedulers.applySchedulers())
            .doOnNext {
                if(it.code == 200) {
                    //保存登录账号
                    IndexInitializer.savePreference("f_acc", phone.value.toString())
                    phone.value?.let { number -> User.getCurrentUser().telephone = number  }
                    zoneCode.value?.let { zone -> User.getCurrentUser().zoneCode = zone  }
                    it.data?.let { loginData -> User.getCurrentUser().login(loginData)  }
                    stopCountDown()
                }else{
                    ToastUtils2.show(it.message)
                }
            }
            .observeOn(Schedulers.io())
            .flatMap {
                if (it.code != 200) {
                    throw  Throwable(it.message)
                }
                // Depends on the accessToken written by login(loginData) in the first doOnNext,
                // which is why that step must run before this one.
                repository.fetchUserInfo(User.getCurrentUser().accessToken)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                it?.data?.let { info ->
                    uploadDeviceInfo()
                    User.getCurrentUser().userInfo(info)
                }
            }
            .observeOn(Schedulers.io())
            .flatMap {
                if (it.code != 200) {
                    throw  Throwable(it.message)
                }
                // The userId read here comes from the userInfo(info) call in the preceding
                // doOnNext.
                repository.fetchUserId(User.getCurrentUser().userId)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The LoginEvent is posted and the callback runs even when data is null, as long
                // as no step threw.
                it?.data?.let { idData -> User.getCurrentUser().userId(idData) }
                //登陆成功时接收的事件
                EventBus4.getInstance().post(LoginEvent())
                onLoginSuccess()
            }, {
                Log.d("ltnq SMS", it.toString())
            })
    }

    @SuppressLint("CheckResult")
    fun loginByWx(unionId: String, onLoginSuccess: () -> Unit) {
        // Same chain as loginBySms, except that the unionId is sent together with phone and zone,
        // and the device upload happens in a different place.
        repository.loginWX(unionId, phone.value, zoneCode.value)
            .compose(RxSchedulers.applySchedulers())
            .doOnNext {
                if(it.code == 200) {
                    //保存登录账号
                    IndexInitializer.savePreference("f_acc", phone.value.toString())
                    phone.value?.let { number -> User.getCurrentUser().telephone = number  }
                    zoneCode.value?.let { zone -> User.getCurrentUser().zoneCode = zone  }
                    it.data?.let { loginData -> User.getCurrentUser().login(loginData)  }
                    stopCountDown()
                }else{
                    ToastUtils2.show(it.message)
                }
            }
            .observeOn(Schedulers.io())
            .flatMap {
                if (it.code != 200) {
                    throw  Throwable(it.message)
                }
                repository.fetchUserInfo(User.getCurrentUser().accessToken)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                it?.data?.let { info ->
                    User.getCurrentUser().userInfo(info)
                }
            }
            .observeOn(Schedulers.io())
            .flatMap {
                // Called before the code check, so the device upload starts even when the user
                // info reply is not code 200.
                uploadDeviceInfo()
                if (it.code != 200) {
                    throw  Throwable(it.message)
                }
                repository.fetchUserId(User.getCurrentUser().userId)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                it?.data?.let { idData -> User.getCurrentUser().userId(idData) }
                //登陆成功时接收的事件
                EventBus4.getInstance().post(LoginEvent())
                onLoginSuccess()
            }, {
                Log.d("ltnq WX", it.toString())
            })
    }

    fun sendVerifyCode(type: VerifyCodeTypeEnum, onSent: () -> Unit) {
        // For LOGIN the countdown starts before the request is made, and the phone number is sent.
        // Any other type sends null instead. onSent runs after every handleNext, whether it
        // succeeded or failed, but it is not called from handleError.
        if (type == VerifyCodeTypeEnum.LOGIN) {
            startCountDown(60_000L)
        }

        repository.sendSMS(
            if (type === VerifyCodeTypeEnum.LOGIN) phone.value else null,
            object : BaseObserver<HttpResponse<LoginCoedResponse>>() {
                override fun handleNext(t: HttpResponse<LoginCoedResponse>?) {
                    if (t == null || t.code != 200) {
                        // Ends the countdown so the user can request a new code right away.
                        stopCountDown()
                        Logger4.error("requestError", "Error：" + t?.message)
                    } else {  //保存当前时间到preference
                        val currentTimeMillis = System.currentTimeMillis()
                        val second = currentTimeMillis / 1000
                        Logger4.debug("(System.currentTimeMillis() / 1000).toString():" + second)
                        // Stored as whole seconds, so a send at 5,000,500 ms is saved as "5000".
                        preferences.putString("sms_sec", (System.currentTimeMillis() / 1000).toString())
                        t.data?.let{
                            verifyCode = it.code.toString()
                        }
                    }
                    onSent()
                }

                override fun handleError(t: Throwable?) {
                    if(t is UnknownHostException) {
                        ToastUtils2.show("当前网络不可用，请检查手机网络")
                    } else {
                        ToastUtils2.show(t.toString())
                    }
                    // Only LOGIN started a countdown, so only LOGIN needs to stop it. The toast is
                    // shown for every type.
                    when (type) {
                        VerifyCodeTypeEnum.LOGIN -> {
                            stopCountDown()
                        }
                        else -> {
                        }
                    }
                }
            })
    }

    /**
     * 获取用户信息
     */
    @SuppressLint("CheckResult")
    fun fetchWxUserInfo(onLoginSuccess: () -> Unit) {
        // Uses the token already stored in UserPrefs instead of a fresh login response. Reply
        // codes are not checked here, so an error reply still reaches onLoginSuccess. Only a
        // thrown failure shows its text as a toast.
        repository.fetchUserInfo(UserPrefs.getInstance().token2)
            .compose(RxSchedulers.applySchedulers())
            .doOnNext {
                it?.data?.let { info -> User.getCurrentUser().userInfo(info) }
            }
            .observeOn(Schedulers.io())
            .flatMap {
                repository.fetchUserId(User.getCurrentUser().userId)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                it?.data?.let { idData -> User.getCurrentUser().userId(idData) }
                //登陆成功时接收的事件
                EventBus4.getInstance().post(LoginEvent())
                onLoginSuccess()
            }, {
                ToastUtils2.show(it.toString())
            })
    }
    private fun startCountDown(time: Long) {
        // Ticks every 1000 ms. onTick receives the remaining milliseconds and truncates them to
        // seconds, so 59,999 ms is shown as 59. onFinish then sets the count to 0.
        countDownTimer = object :CountDownTimer(time, 1000) {
            override fun onFinish() {
                countDown.setValue(0)
            }

            override fun onTick(millis: Long) {
                val second = millis / 1000
                countDown.value = second.toInt()
            }
        }.start()
    }

    private fun stopCountDown() {
        // Cancelling a CountDownTimer does not invoke onFinish, so the 0 is set here explicitly.
        countDownTimer?.cancel()
        countDown.value = 0
    }

    override fun onCleared() {
        // Prevents the timer from writing to countDown after the ViewModel has been cleared.
        countDownTimer?.cancel()
        countDownTimer = null
        super.onCleared()
    }

    /**
     * 登录后上报设备信息
     */
    @SuppressLint("CheckResult")
    private fun uploadDeviceInfo() {
        // Collects the stored telephone, device brand and model, OS release, app version and the
        // "onRegister" preference, then registers them with the server. Both callbacks are empty,
        // so the outcome is ignored.
        var telephone = UserPrefs.getInstance().telephone2
        var deviceBrand = getDeviceBrand()
        var deviceModel = getDeviceModelName()
        var osRelease = android.os.Build.VERSION.RELEASE
        var appVersionName = AppUtils2.getAppVersionName()
        var registrationId = IndexInitializer.getPreference("onRegister")!!

        val result = repository.registerEquipment(telephone, deviceBrand,
            deviceModel, osRelease, appVersionName, registrationId)
        result.compose(RxSchedulers.applySchedulers()).subscribe(object : BaseObserver<ApiResponse>() {
            override fun handleError(e: Throwable?) {
            }

            override fun handleNext(response: ApiResponse?) {
            }
        })
    }

    /**
     * 检查是否需要恢复倒计时
     */
    fun resumeCountDown() {
        // Finds how many seconds have passed since the last stored send and restarts the timer for
        // whatever remains of 60. For example, a send stored at 1000 checked at 1042 gives a diff
        // of 42 and an 18,000 ms timer. If no value is stored, the method returns without starting
        // anything.
        val currentTimeMillis = System.currentTimeMillis()
        val currSec = currentTimeMillis / 1000
        val preSec = preferences.getString("sms_sec", "")
        if (preSec!!.length == 0) {
            return
        }
        val diffTime = currSec - (preSec!!.toInt())
        Logger4.debug("currSec:$currSec")
        Logger4.debug("preSec:$preSec")
        Logger4.debug("diffTime:$diffTime")
        if (preSec!!.length != 0 && diffTime < 60) {
            startCountDown((60 - diffTime) * 1000)
        }
    }

    fun updateCanLogin() {
        // Both the phone number and the zone code must be non-empty, and a null value counts as
        // empty.
        canLogin.value = !phone.value.isNullOrEmpty() && !zoneCode.value.isNullOrEmpty()
    }

    fun updateCanSendSms() {
        // Only the phone number is checked here; the zone code does not affect whether an SMS can
        // be sent.
        canSendSms.value = !phone.value.isNullOrEmpty()
    }

    companion object
}
