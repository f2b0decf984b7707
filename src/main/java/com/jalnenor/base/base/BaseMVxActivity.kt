/*
 * Builds each screen's view binding and view model by reflection on the subclass's generic type
 * arguments, wraps the content in a vertical container under a shared title layout, and turns
 * view-model UI events into progress dialogs, toasts and forced-login popups. onCreate fixes the
 * order: theme, registration, binding, view model, container, status bar, title visibility, then
 * the subclass hooks initParam, initView, setListener, initData and initViewObservable. Subclasses
 * customise through the open boolean switches and empty hooks. A counter shared by every subclass
 * tracks started activities so that app foreground and background changes can be reported.
 */
package com.jalnenor.base.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.net.ConnectivityManager
import android.widget.EditText
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding

import com.jalnenor.common_xpopup.XPopup

import com.alibaba.android.arouter.launcher.ARouter
import com.jalnenor.base.R
import com.jalnenor.base.getMetaData
import com.jalnenor.base.title.IPageHeadx
import com.jalnenor.base.title.PageHeadx
import com.jalnenor.util.LogHelper
import com.jalnenor.util.toastStr
import com.gyf.immersionbar.ImmersionBar
import com.jalnenor.common_xpopup.tips.TipPopupWithoutCancel

import java.lang.reflect.ParameterizedType
import unnamed.UIMessage

abstract class BaseMVxActivity<V : ViewBinding, VM : BaseViewModel> : AppCompatActivity(), IBaseView, IPageHeadx {
    /**
     * The binding getter throws until onCreate assigns the inflated binding, so subclasses must
     * not read binding in property initializers.
     */
    private var _binding: V? = null  // 使用可空类型
    protected val binding: V
        get() = _binding ?: throw IllegalStateException("ViewBinding is not initialized")

    lateinit var viewModel: VM
    private lateinit var contentLayout: LinearLayout
    protected var progressDialog: ProgressDialog? = null
    /**
     * True only when the "channel" meta-data equals "domestic"; it is set in onCreate, so reads
     * before that see the default true.
     */
    var isCN:Boolean=true
    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme has to be set before super.onCreate so the window is created with it; the
        // check compares only the simple class name.
        if(this::class.java.simpleName!="SplashActivity") {
            setTheme(R.style.AppTheme_Light)
        }
        super.onCreate(savedInstanceState)
        ActivityManager.instance.addActivity(this)

        val country: String = application.resources.configuration.locale.country

         isCN=getMetaData("channel")=="domestic"

        // 获取 ViewBinding 类的 inflate 方法
        val bindingClass = getBindingClass()
        // inflate(LayoutInflater) is a static method on the generated binding class, so it is
        // later invoked with a null receiver.
        val inflateMethod = bindingClass.getMethod("inflate", LayoutInflater::class.java)
        _binding = initViewBinding()
        // 调用 inflate 方法
        _binding = inflateMethod.invoke(null, layoutInflater) as V

        // ViewModel
        viewModel = ViewModelProvider(this).get(getViewModelClass())

        // Content View 初始化
        initContentView()
        // setContentView is overridden, so the root goes into contentLayout below the title;
        // initContentView must run first or the lateinit contentLayout throws.
        setContentView(binding.root)

        // 状态栏设置
        if (isInitBar()) {
            initBar()
        }

        // 根据 isShowTitleBar() 显示或隐藏顶部标题栏
        if (isShowTitleBar()) {
            getPageHead().layoutTitle.visibility = View.VISIBLE
        } else {
            getPageHead().layoutTitle.visibility = View.GONE
        }

        initParam()
        onViewCreated()

        aboutNetwork()

        // This is created after the observers are registered; if a show-dialog event arrives while
        // it is still null, the observer builds its own dialog.
        progressDialog = ProgressDialog.Builder(this).noClose().get()
    }

    /**
     * 获取 ViewModel 的 Class 类型
     */
    @Suppress("UNCHECKED_CAST")
    private fun getViewModelClass(): Class<VM> {
        // Only the direct superclass is read: for class A : BaseMVxActivity<ABinding,
        // AViewModel>() the arguments are [ABinding, AViewModel] and index 1 is used. If the
        // subclass extends a subclass that is not itself parameterized, the cast to
        // ParameterizedType fails, and a type variable in that position makes it throw.
        val type = javaClass.genericSuperclass as ParameterizedType
        val arguments = type.actualTypeArguments
        return if (arguments.size > 1 && arguments[1] is Class<*>) {
            arguments[1] as Class<VM>
        } else {
            throw IllegalArgumentException("Invalid ViewModel type parameter")
        }
    }

    /**
     * 获取 ViewBinding 的 Class 类型
     */
    @Suppress("UNCHECKED_CAST")
    private fun getBindingClass(): Class<V> {
        // Same lookup as getViewModelClass, but it takes index 0, the binding class.
        val type = javaClass.genericSuperclass as ParameterizedType
        val arguments = type.actualTypeArguments
        if (arguments.isNotEmpty() && arguments[0] is Class<*>) {
            return arguments[0] as Class<V>
        } else {
            throw IllegalArgumentException("Invalid ViewBinding type parameter")
        }
    }

    /**
     * Hooks run before the observers are attached, so a view-model event posted synchronously
     * inside them is delivered only if the LiveData keeps its last value.
     */
    fun onViewCreated() {
        initView()
        setListener()
        initData()
        initViewObservable()
        //注册UI事件
        viewModel.uiChangeLiveData.showDialogEvent.observe(this@BaseMVxActivity,
            Observer<String> { s: String? -> // 进度框
                if (progressDialog != null) progressDialog?.show() else {
                    progressDialog = ProgressDialog.newBuilder(this@BaseMVxActivity).noClose().get()
                    progressDialog?.show()
                }
            })
        viewModel.uiChangeLiveData.dismissDialogEvent.observe(this@BaseMVxActivity,
            Observer<Void?> { progressDialog?.dismiss() })
        viewModel.uiChangeLiveData.toastEvent.observe(this@BaseMVxActivity,
            Observer<String?> { s: String? ->
                if (s != null && s.isNotEmpty()) toastStr(this@BaseMVxActivity, s)
            })
        viewModel.uiChangeLiveData.uiMessageEvent.observe(this@BaseMVxActivity,
            Observer<UIMessage> { message -> handleEvent(message) })

        viewModel.uiChangeLiveData.tokenExpiredEvent.observe(this@BaseMVxActivity,
            Observer<Void?> {
                // The three session events (token expired, login on another phone, account banned)
                // differ only in the message text; confirming opens the "/app/login" route and
                // then finishes this activity.
                val pop = TipPopupWithoutCancel(this, getString(cn.com.jalnenor.common_res.R.string.dialog_title), getString(cn.com.jalnenor.common_res.R.string.dialog_token_expired)){
                    ARouter.getInstance()
                        .build("/app/login")
                        .navigation()
                    finish()
                }
                // Outside taps and dragging do not close the popup, so the confirm button is the
                // way out of it.
                XPopup.Builder(this)
                    .dismissOnTouchOutside(false)
                    .enableDrag(false)
                    .asCustom(pop)
                    .show()
            })
        viewModel.uiChangeLiveData.accLoginInOtherPhoneEvent.observe(this@BaseMVxActivity,
            Observer<Void?> {

                val pop = TipPopupWithoutCancel(this, getString(cn.com.jalnenor.common_res.R.string.dialog_title), getString(cn.com.jalnenor.common_res.R.string.acc_login_in_other_phone)){
                    ARouter.getInstance()
                        .build("/app/login")
                        .navigation()
                    finish()
                }
                XPopup.Builder(this)
                    .dismissOnTouchOutside(false)
                    .enableDrag(false)
                    .asCustom(pop)
                    .show()
            })

        viewModel.uiChangeLiveData.accBanEvent.observe(this@BaseMVxActivity,
            Observer<Void?> {
                val pop = TipPopupWithoutCancel(this, getString(cn.com.jalnenor.common_res.R.string.dialog_title), getString(cn.com.jalnenor.common_res.R.string.acc_ban)){
                    ARouter.getInstance()
                        .build("/app/login")
                        .navigation()
                    finish()
                }
                XPopup.Builder(this)
                    .dismissOnTouchOutside(false)
                    .enableDrag(false)
                    .asCustom(pop)
                    .show()
            })
    }

    override fun initViewObservable() {
        viewModel.observeLiveData(this)
    }

    override fun onDestroy() {
        // Removal comes before super.onDestroy, and the dialog is cancelled afterwards so it does
        // not outlive the window.
        ActivityManager.instance.removeActivity(this)
        super.onDestroy()
        if (progressDialog != null) progressDialog!!.cancel()
    }

    private fun initBar() {
        val bar = ImmersionBar.with(this@BaseMVxActivity, false)
        bar.statusBarColor(android.R.color.white) //状态栏颜色，不写默认透明色
        bar.fitsSystemWindows(true)
        bar.statusBarDarkFont(true) // true表示黑色字体
        bar.init()
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Only ACTION_DOWN is checked, and only when a subclass turns the switch on; the event is
        // always passed on to super.
        if (ev.action == MotionEvent.ACTION_DOWN && isEnableHideSoftInputFromWindow()) {
            val view = currentFocus
            if (view != null && isShouldHideKeyboard(view, ev)) {
                val inputMethodManager =
                    getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，
     * 因为当用户点击EditText时就不能让键盘消失
     *
     * @return true为需要隐藏，false为不需要隐藏
     */
    private fun isShouldHideKeyboard(v: View, event: MotionEvent): Boolean {
        // Bounds use strict comparisons, so a touch on the edge counts as outside: for an EditText
        // at (100,200) sized 300x80, a touch at (150,250) keeps the keyboard, while one at
        // (150,280) hides it.
        if (v is EditText) {
            val location = intArrayOf(0, 0)
            //获取控件在窗口中左上角的位置
            v.getLocationInWindow(location)
            val left = location[0]
            //获取控件顶部的位置
            val top = location[1]
            //获取控件底部的位置
            val bottom = top + v.getHeight()
            val right = left + v.getWidth()
            return !(event.x > left && event.x < right && event.y > top && event.y < bottom)
        }
        // When focus is on anything other than an EditText, the keyboard is never hidden.
        return false
    }

    override fun setListener() {}
    protected open fun isEnableHideSoftInputFromWindow(): Boolean {
        return false //默认false
    }

    protected open fun isInitBar(): Boolean {
        return true //默认true
    }

    protected open fun isShowNetTip(): Boolean {
        return true //默认true
    }

    protected open fun isShowTitleBar(): Boolean {
        return true //默认true
    }

    override fun initData() {}

    override fun initParam() {}

    override fun initView() {}

    abstract fun initViewBinding(): V

    open fun handleEvent(message: UIMessage) {}

    /**
     * 初始化 ContentView 和 LinearLayout
     */
    private fun initContentView() {
        // Clearing android.R.id.content and inflating the title first means the title always sits
        // above whatever setContentView adds.
        val rootView = findViewById<ViewGroup>(android.R.id.content)
        rootView.removeAllViews()

        contentLayout = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
        }
        contentLayout.setBackgroundResource(android.R.color.white)
        rootView.addView(contentLayout)

        // 添加自定义的 layout_titlex.xml 到 contentLayout
        val inflater = LayoutInflater.from(this)
        inflater.inflate(R.layout.layout_titlex, contentLayout, true)
    }

    /**
     * 重写 setContentView 方法
     */
    override fun setContentView(view: View) {
        val layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // MATCH_PARENT height inside the vertical container lets the content fill the space left
        // below the title.
        contentLayout.addView(view, layoutParams)
    }

    /**
     * 获取 PageHead 的引用
     */
    override fun getPageHead(): PageHeadx {
        // A new PageHeadx is built on each call; no instance is cached.
        return PageHeadx(this)
    }

    /**
     * 获取 PageHead 的引用
     */
    override fun getPageHead(listener: PageHeadx.OnPageHeadClickListener?): PageHeadx {
        return PageHeadx(this, listener)
    }

    /**
     * 检查网络状态
     */
    fun hasInternetConnection(): Boolean {
        val connectivityManager =
            application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = connectivityManager.activeNetworkInfo
        // Returns false when there is no active network.
        return activeNetwork != null && activeNetwork.isConnected
    }

    companion object {
        /**
         * Shared by every subclass instance; it is changed only in onStart and onStop.
         */
        private var activeActivityCount = 0
    }

    override fun onStart() {
        super.onStart()
        // When A starts B, B's onStart runs before A's onStop: the count goes 1→2→1 and never
        // reaches 0, so only the first start (0→1) and the last stop (1→0) fire the callbacks.
        if (activeActivityCount == 0) {
            LogHelper.d("bg bg bg bg")
            onAppForegrounded()
        }
        activeActivityCount++
    }

    override fun onStop() {
        super.onStop()
        activeActivityCount--
        if (activeActivityCount == 0) {
            onAppBackgrounded()
        }
    }
    protected open fun onAppForegrounded() {

    }

    protected open fun onAppBackgrounded() {

    }

    fun getStatusBarHeight(context: Context): Int {
        val resources = context.resources
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        // Returns 0 when the platform has no status_bar_height dimension.
        return if (resourceId > 0) resources.getDimensionPixelSize(resourceId) else 0
    }

    // 网络状态管理，子类可以重写此方法
    override fun netWorkChange(isConnected: Boolean) {
        // 默认实现为空
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }


    fun aboutNetwork(){
    }
}
