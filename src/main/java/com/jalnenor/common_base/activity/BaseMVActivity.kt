/*
 * Base activity that creates its ViewBinding and ViewModel from the subclass's generic type
 * arguments. It places the binding's root under a shared title layout inside a white vertical
 * container. It wires the ViewModel's UI events to loading, toast, message and login dialogs.
 * onCreate fixes the order: theme, binding, ViewModel, container, content, bar styling, title bar,
 * then setupObservers runs the subclass hooks and registers the event observers. A counter shared
 * by every instance over onStart and onStop reports when the app comes to the foreground or goes
 * to the background, and other lifecycle callbacks keep CommonActivityManager's stack and current
 * activity in step.
 */
package com.jalnenor.common_base.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.jalnenor.common_base.ProgressDialog
import com.jalnenor.common_base.viewmodel.BaseViewModel
import com.jalnenor.common_constant.CommonActivityManager
import com.jalnenor.common_constant.CommonController
import com.jalnenor.common_constant.R
import com.jalnenor.common_xpopup.XPopup
import com.jalnenor.common_xpopup.tips.TipPopupWithoutCancel
import com.jalnenor.common_xpopup.tips.TipPopupWithoutCancelV2
import com.alibaba.android.arouter.launcher.ARouter
import com.gyf.immersionbar.ImmersionBar
import java.lang.reflect.ParameterizedType
import unnamed.BaseView
import unnamed.LogHelper
import unnamed.PaddingUtil
import unnamed.PreferenceStore
import unnamed.TitleBar
import unnamed.TitleBarProvider
import unnamed.ToastUtil
import unnamed.UIMessage

/**
 * Description : 通用Activity基类
 * 支持泛型ViewBinding和ViewModel
 */
abstract class BaseMVActivity<V : ViewBinding, VM : BaseViewModel> : AppCompatActivity(), BaseView, TitleBarProvider {

    /**
     * The counter lives in the companion, so all BaseMVActivity subclasses share one count;
     * activities that do not derive from this class are not counted.
     */
    companion object {
        private var startedCount = 0
    }
    /**
     * View绑定实例
     */
    private var _binding: V? = null
    /**
     * Throws if read before onCreate assigns _binding.
     */
    protected val binding: V
        get() = _binding ?: throw IllegalStateException("ViewBinding is not initialized")

    /**
     * ViewModel实例
     */
    lateinit var viewModel: VM

    /**
     * 加载框
     */
    protected var progressDialog: ProgressDialog? = null

    /**
     * 内容容器
     */
    private lateinit var contentLayout: LinearLayout

    /**
     * 防止多次点击
     */
    private var lastClickTime: Long = 0L

    /**
     * getTitleBar fills this once and then keeps returning the same TitleBar.
     */
    private var immersionBar: TitleBar? = null

    override fun initViewModel() {
        viewModel.observeLiveData(this)
    }

    /**
     * 初始化数据
     */
    override fun initData() {
    }
    @RequiresApi(Build.VERSION_CODES.M)
    fun initExtras() {
    }
    /**
     * 初始化View
     */
    @Throws(PackageManager.NameNotFoundException::class)
    override fun initView() {

    }

    /**
     * 设置事件监听器
     */
    override fun setListener() {}
    override fun initTitleBar() {

    }

    protected open fun onAppForeground() {

    }

    protected open fun onAppBackground() {

    }
    protected open fun shouldUseDefaultTheme(): Boolean {
        return false
    }
    override fun getThemeResId(): Int{
        return com.jalnenor.common_base.R.style.AppTheme_Light
    }
    protected open fun shouldInitImmersionBar(): Boolean {
        return true
    }

    /**
     * Android starts the next activity before it stops the previous one, so moving between two of
     * these activities goes 1→2→1 and never reaches 0. Only a start from 0 counts as coming to the
     * foreground.
     */
    override fun onStart() {
        super.onStart()
        if (startedCount == 0) {
            LogHelper.logDebug("")
            onAppForeground()
        }
        startedCount++
    }

    /**
     * Example: with one visible activity the counter is 1. Pressing Home stops it, the counter
     * drops to 0, and onAppBackground fires.
     */
    override fun onStop() {
        super.onStop()
        startedCount--
        if (startedCount == 0) {
            onAppBackground()
        }
    }

    protected open fun isStatusBarViewVisible(): Boolean {
        return true
    }
    @Throws(PackageManager.NameNotFoundException::class)
    private fun setupObservers() {
        // The subclass hooks run in this fixed order after binding, viewModel and the title bar
        // exist. The UI event observers are registered only after the hooks return.
        initView()
        setListener()
        initData()
        initViewModel()
        initViewObservable()
        viewModel.uiChangeLiveData.showLoading.observe(this) {
            showLoadingDialog(it)
        }
        viewModel.uiChangeLiveData.dismissLoading.observe(this){ dismissLoadingDialog(it) }
        viewModel.uiChangeLiveData.toastMessage.observe(this){ showToast(it) }
        viewModel.uiChangeLiveData.uiMessage.observe(this){ dispatchMessage(it) }
        viewModel.uiChangeLiveData.loginRequired.observe(this){ redirectToLogin(it) }
        viewModel.uiChangeLiveData.tokenExpired.observe(this){ showTokenExpiredDialog(it) }
        viewModel.uiChangeLiveData.loggedInElsewhere.observe(this) { showLoginInOtherPhoneTip(it) }
        viewModel.uiChangeLiveData.accountBanned.observe(this) { showBannedDialog(it) }
    }

    /**
     * By default messages are ignored; dispatchMessage forwards every uiMessage event here for
     * subclasses to handle.
     */
    open fun onMessageReceived(message: UIMessage) = Unit

    @SuppressLint("ServiceCast")
    fun isNetworkConnected(): Boolean {
        val connectivityManager = application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        // activeNetworkInfo is null when there is no default network, and that counts as
        // disconnected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected
    }

    private fun showLoadingDialog(self: String?) {
        // When progressDialog is null, the elvis branch builds one with default settings, stores
        // it and shows it.
        progressDialog?.show() ?: run {
            progressDialog = ProgressDialog.Builder(this@BaseMVActivity).setDefaults().build()
            progressDialog?.show()
        }
    }

    private fun dismissLoadingDialog(self: Void?) {
        progressDialog?.dismiss()
    }

    private fun showToast(text: String) {
        // Empty text and text of 200 or more characters produce no toast.
        if (text.isNotEmpty() && text.length < 200) ToastUtil.show(this, text)
    }

    private fun dispatchMessage(message: UIMessage) {
        onMessageReceived(message)
    }

    private fun redirectToLogin(self: Void?) {
        // Both guards must pass before navigation happens. shouldNavigateToLogin defaults to
        // false, so a subclass must override it to get any redirect.
        if (isDtLincBuild()) return
        if (!shouldNavigateToLogin()) {
            return
        }
        // The three dialog confirmations below use this same login route; shouldFinishOnRedirect
        // (default true) decides whether this activity closes afterwards.
        ARouter.getInstance().build("/app/login").navigation()
        if (shouldFinishOnRedirect()) {
            finish()
        }
    }

    protected open fun shouldFinishOnRedirect(): Boolean {
        return true
    }

    protected open fun shouldNavigateToLogin(): Boolean {
        return false
    }

    private fun isDtLincBuild(): Boolean {
        return CommonController.mIsDtLinc || packageName == "com.directed.dtlinc"
    }

    /**
     * Overwrites the stored token, user, community token, region and community user id. It runs
     * before the token-expired and other-device dialogs are shown.
     */
    private fun clearLoginData() {
        PreferenceStore.putValue("token", "")
        PreferenceStore.putValue("user", "")
        PreferenceStore.putValue("community_token", "")
        PreferenceStore.putValue("ling_du_region", "")
        PreferenceStore.putValue("community_user_id", -1)
    }

    /**
     * Unlike redirectToLogin, this path ignores shouldNavigateToLogin. Apart from the build check,
     * it always broadcasts, clears login data and shows the dialog.
     */
    private fun showTokenExpiredDialog(self: Void?) {
        if (isDtLincBuild()) return
        sendBroadcast(Intent(""))
        clearLoginData()
        val toReLoginPopup = TipPopupWithoutCancel(
            this,
            getString(R.string.dialog_title),
            getString(R.string.dialog_token_expired),
            confirmClick = {
                ARouter.getInstance().build("/app/login").navigation()
                if (shouldFinishOnRedirect()) {
                    finish()
                }
            }
        )
        // Back press and outside touches are disabled, so the popup closes only through its
        // confirm action.
        XPopup.Builder(this)
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
            .asCustom(toReLoginPopup).show()
    }

    private fun showLoginInOtherPhoneTip(self: Void?) {
        if (isDtLincBuild()) return
        sendBroadcast(Intent("com.cn.ld.acc.login.in.other.phone"))
        clearLoginData()
        val popup = TipPopupWithoutCancelV2(
            this,
            getString(R.string.log_out_tip),
            getString(R.string.acc_login_in_other_phone),
            getString(R.string.log_in_again),
            confirmClick = {
                ARouter.getInstance().build("/app/login").navigation()
                if (shouldFinishOnRedirect()) {
                    finish()
                }
            }
        )
        XPopup.Builder(this)
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
            .asCustom(popup).show()
    }

    /**
     * Shows the same blocking popup style, but it neither broadcasts nor clears stored login data.
     */
    private fun showBannedDialog(self: Void?) {
        if (isDtLincBuild()) return
        val popup = TipPopupWithoutCancel(
            this,
            getString(R.string.dialog_title),
            getString(R.string.acc_ban),
            confirmClick = {
                ARouter.getInstance().build("/app/login").navigation()
                if (shouldFinishOnRedirect()) {
                    finish()
                }
            }
        )
        XPopup.Builder(this)
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
            .asCustom(popup).show()
    }

    /**
     * Runs before onCreate, so the wrapped context is in place before the theme and views are
     * created.
     */
    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(attachMultiLanguage(newBase))
    }

    /**
     * 通过反射调用 MultiLanguages.attach 包装 Context，失败时返回原 Context
     */
    private fun attachMultiLanguage(context: Context?): Context? {
        if (context == null) return null
        if (!isLnduBuild(context)) return context
        // The library is reached by reflection. A missing class or method, any invocation error,
        // or a result that is not a Context all fall back to the unwrapped context.
        return try {
            val clazz = Class.forName("com.hjq.language.MultiLanguages")
            val method = clazz.getMethod("attach", Context::class.java)
            val processed = method.invoke(null, context) as? Context
            processed ?: context
        } catch (_: Throwable) {
            context
        }
    }

    private fun isLnduBuild(context: Context): Boolean {
        return CommonController.mIsLNDU || context.packageName.equals("")
    }
    /**
     * 重写此方法实现手指点击隐藏软键盘
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Only ACTION_DOWN is inspected, and the feature stays off unless
        // isEnableHideSoftInputFromWindow is overridden. The event always reaches super, so the
        // touched view still receives it.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            if (isEnableHideSoftInputFromWindow()) {
                val v = currentFocus
                if (v != null) {
                    if (isTouchOutsideEditText(v, ev)) {
                        val inputMethodManager =
                            getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                        inputMethodManager.hideSoftInputFromWindow(
                            v.windowToken, InputMethodManager.HIDE_NOT_ALWAYS
                        )
                    }
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    protected fun applyStatusBarPadding(view: View?) {
        PaddingUtil.applyStatusBarPadding(view)
    }

    protected fun applyContentPadding() {
        // Returns early if shouldApplyStatusBarPadding is overridden to false. Otherwise the
        // padding goes on the container that holds both the title and the content.
        if (!shouldApplyStatusBarPadding()) {
            return
        }
        PaddingUtil.applyRootPadding(contentLayout)
    }

    /**
     * 是否在点击输入框外部时隐藏软键盘
     */
    protected open fun isEnableHideSoftInputFromWindow(): Boolean {
        return false
    }

    /**
     * 判断用户是否点击EditText外部区域
     */
    private fun isTouchOutsideEditText(v: View, event: MotionEvent): Boolean {
        if (v !is EditText) return false
        val location = IntArray(2)
        v.getLocationInWindow(location)
        val left = location[0]
        val top = location[1]
        val bottom = top + v.height
        val right = left + v.width
        // Example: an EditText at window position (100, 400) sized 300×80 spans x 100–400 and y
        // 400–480, so a touch at (250, 500) is outside and returns true. The comparisons are
        // strict, so a touch exactly on the border also counts as outside.
        return !(event.x > left && event.x < right && event.y > top && event.y < bottom)
    }

    fun getStatusBarHeight(context: Context): Int {
        // A resource id of 0 means the platform dimension was not found, and the method returns 0.
        val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) {
            context.resources.getDimensionPixelSize(resourceId)
        } else 0
    }

    protected open fun shouldApplyStatusBarPadding(): Boolean {
        return true
    }
    private fun getBindingClass(): Class<V> {
        // Reads the type arguments of the concrete class's direct superclass. A subclass must
        // therefore extend BaseMVActivity directly with concrete binding and ViewModel classes.
        // Otherwise the as? cast gives null and the exception is thrown, and a non-generic direct
        // superclass fails the ParameterizedType cast.
        return (javaClass.genericSuperclass as ParameterizedType)
            .actualTypeArguments.let { args ->
                if (args.isNotEmpty()) {
                    args[0] as? Class<V> ?: throw IllegalArgumentException("Invalid ViewBinding type parameter")
                } else {
                    throw IllegalArgumentException("Invalid ViewBinding type parameter")
                }
            }
    }
    protected fun isFastClick(): Boolean {
        val currentClickTime = System.currentTimeMillis()
        val isFast: Boolean
        val timeD = currentClickTime - lastClickTime
        // Example: after an accepted click at t=10000, a click at 10800 (800 ms later) is fast and
        // leaves lastClickTime alone. A click at 11600 (1600 ms later) is accepted and becomes the
        // new reference. The first call compares against 0, so it is never fast.
        if (1L <= timeD && timeD < 1500L) {
            isFast = true
        } else {
            lastClickTime = currentClickTime
            isFast = false
        }
        return isFast
    }

    private fun getViewModelClass(): Class<VM> {
        return (javaClass.genericSuperclass as ParameterizedType)
            .actualTypeArguments.let { args ->
                if (args.size > 1) {
                    // The second type argument is the ViewModel; the same direct-superclass rule
                    // as getBindingClass applies.
                    args[1] as? Class<VM> ?: throw IllegalArgumentException("Invalid ViewModel type parameter")
                } else {
                    throw IllegalArgumentException("Invalid ViewModel type parameter")
                }
            }
    }

    private fun setStatusBarWhite() {
        setStatusBarColor2(resources.getColor(android.R.color.white))
    }

    private fun initImmersionBar() {
        setStatusBarWhite()
        ImmersionBar.with(this, false)
            .statusBarColor(android.R.color.white)
            .fitsSystemWindows(true)
            .statusBarDarkFont(true)
            .navigationBarColor(android.R.color.white)
            .navigationBarDarkIcon(true)
            .init()
        // The posted runnable sets the white window colors again after the decor view handles its
        // pending work, which is after ImmersionBar's init.
        window.decorView.post {
            applyStatusBarDeferred()
        }
    }

    private fun applyStatusBarDeferred() {
        setStatusBarWhite()
    }

    @RequiresApi(Build.VERSION_CODES.M)
    override fun onCreate(savedInstanceState: Bundle?) {
        // setTheme must come before super.onCreate for the theme to govern the window and the
        // inflated views. The class named SplashActivity is skipped.
        if (this::class.java.simpleName != "SplashActivity") {
            setTheme(getThemeResId())
        }
        super.onCreate(savedInstanceState)
        CommonActivityManager.lazyInstance.pushActivity(this)
        // 通过反射创建ViewBinding实例
        val method = getBindingClass().getMethod("inflate", LayoutInflater::class.java)
        // Calls the generated binding's static inflate(LayoutInflater), so binding.root exists
        // before setContentView below.
        _binding = method.invoke(null, layoutInflater) as V
        // 创建ViewModel实例
        viewModel = ViewModelProvider(this).get(getViewModelClass())
        // Must run before setContentView and applyContentPadding, because both use the lateinit
        // contentLayout.
        initContentView()
        setContentView(binding.root)
        applyContentPadding()
        if (shouldInitImmersionBar()) {
            initImmersionBar()
        }
        // getTitleBar creates and caches the TitleBar on first use; this line only switches the
        // visibility of its title view.
        getTitleBar().getTitleView().visibility = if (isStatusBarViewVisible()) View.VISIBLE else View.GONE
        initTitleBar()
        setupObservers()
        initExtras()
        // Built up front so later loading events only have to show it; onDestroy cancels it.
        progressDialog = ProgressDialog.Builder(this).setDefaults().build()
    }

    private fun initContentView(){
        val contentView = findViewById<ViewGroup>(android.R.id.content)
        // Clears the platform content frame and inserts the container. The title layout is
        // inflated into the container first, so content added later sits below the title.
        contentView.removeAllViews()
        contentLayout = LinearLayout(this)
        contentLayout.orientation = LinearLayout.VERTICAL
        contentLayout.setBackgroundResource(android.R.color.white)
        contentView.addView(contentLayout)

        LayoutInflater.from(this).inflate(com.jalnenor.common_base.R.layout.layout_titlex_index,contentLayout,true)
    }

    override fun onNetworkChanged(isConnected: Boolean) {}

    override fun onDestroy() {
        // The activity is removed from the manager before super.onDestroy, and the dialog is
        // cancelled after it.
        CommonActivityManager.lazyInstance.removeActivity(this)
        super.onDestroy()
        progressDialog?.cancel()
    }

    override fun onPause() {
        super.onPause()
        // Paired with onResume, so the manager marks this as the current activity only between
        // resume and pause.
        CommonActivityManager.lazyInstance.clearCurrentActivity(this)
    }

    override fun onResume() {
        super.onResume()
        CommonActivityManager.lazyInstance.setCurrentActivity(this)
    }

    override fun setContentView(view: View?) {
        if (view == null) {
            LogHelper.logError("BaseMVActivity setContentView ignored: view is null")
            return
        }
        // Adds the view to contentLayout at full size rather than replacing the window content, so
        // each call appends another child below the title layout.
        contentLayout.addView(
            view,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
    }
    /**
     * @return 默认为true
     */
    protected open fun isLoadingEnabled(): Boolean {
        return true
    }
    protected open fun isSystemBarFontDark(): Boolean {
        return true
    }

    override fun getTitleBar(): TitleBar {
        return immersionBar ?: TitleBar(this).also { immersionBar = it }
    }

    /**
     * Unlike getTitleBar, this and createTitleBarWithActions build a new TitleBar on every call
     * and do not cache it.
     */
    override fun createTitleBar(listener: TitleBar.OnTitleClickListener?): TitleBar {
        return TitleBar(this, listener)
    }

    override fun createTitleBarWithActions(
        leftListener: TitleBar.OnLeftClickListener?,
        rightListener: TitleBar.OnRightClickListener?
    ): TitleBar {
        return TitleBar(this, leftListener, rightListener)
    }


    protected fun setStatusBarColor2(color: Int) {

        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for the bar colors to take effect, and a
        // translucent status flag would override the color.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.decorView.setBackgroundColor(color)

        window.statusBarColor = color
        window.navigationBarColor = color
        // From Android 10 the system may draw a contrast scrim over the bars; turning enforcement
        // off keeps the exact color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.isStatusBarContrastEnforced = false
            window.isNavigationBarContrastEnforced = false
        }
    }
}
