/*
 * Base activity that inflates a ViewBinding and obtains a ViewModel by reading the concrete
 * subclass's generic type arguments. It places the binding root under a shared title bar and turns
 * the ViewModel's UI events into dialogs, toasts and popups. onCreate runs in a fixed order:
 * theme, registration with ActivityManager, binding inflation, ViewModel, content wrapper,
 * optional immersion bar, title visibility, then the subclass hooks. A counter shared by all
 * instances tracks started activities so foreground and background transitions can be reported.
 * Subclasses customize behaviour by overriding the open hooks and boolean flags.
 */
package com.jalnenor.base.base

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.jalnenor.common_xpopup.XPopup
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

abstract class BaseMVActivity<V : ViewBinding, VM : BaseViewModel> : AppCompatActivity(), IBaseView, IPageHeadx {
    /**
     * Backing field for binding; it stays null until onCreate inflates it, so reading binding
     * before then throws IllegalStateException.
     */
    private var _binding: V? = null
    private lateinit var contentLayout: LinearLayout
    val binding: V get() = _binding ?: throw IllegalStateException("ViewBinding is not initialized")
    /**
     * Obtained from ViewModelProvider(this) in onCreate, so it is scoped to this activity; reading
     * it earlier throws because it is lateinit.
     */
    lateinit var viewModel: VM
    /**
     * Set in onCreate to true only when the "channel" meta-data equals "domestic"; the initial
     * true holds only until then.
     */
    var isCN: Boolean = true
    // 使用可空类型的 ProgressDialog
    var progressDialog: ProgressDialog? = null
        protected set

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme must be set before super.onCreate so it applies when the window is created; an
        // activity whose simple class name is SplashActivity keeps its own theme.
        if (javaClass.simpleName != "SplashActivity") {
            setTheme(R.style.AppTheme_Light) // 强制明亮模式的主题
        }
        super.onCreate(savedInstanceState)
        ActivityManager.instance.addActivity(this)
        val country = this.application.resources.configuration.locale.country
        isCN = getMetaData("channel") == "domestic"
        // 反射动态加载 ViewBinding 类
        val viewBindingClass = getBindingClass()
        // Generated binding classes expose a static inflate(LayoutInflater), so it is invoked with
        // a null receiver.
        val method = viewBindingClass.getMethod("inflate", LayoutInflater::class.java)
        _binding = method.invoke(null, layoutInflater) as V

        viewModel = ViewModelProvider(this)[getViewModelClass()]
        // Must run before setContentView, because the overridden setContentView adds to
        // contentLayout, which is lateinit.
        initContentView()
        setContentView(binding.root)
        if (isInitBar()) {
            initBar()
        }
        getPageHead().layoutTitle.visibility = if (isShowTitleBar()) View.VISIBLE else View.GONE

        initParam()
        onViewCreated()
        aboutNetwork()
        // Built after the subclass hooks have run; the showDialogEvent observer creates its own
        // dialog if this is still null.
        this.progressDialog = ProgressDialog.Builder(this).noClose().get();
    }

    /**
     * Reads the second type argument of the direct superclass, e.g. class LoginActivity :
     * BaseMVActivity<ActivityLoginBinding, LoginViewModel> yields LoginViewModel; if that argument
     * is not a concrete class, IllegalArgumentException is thrown.
     */
    private fun getViewModelClass(): Class<VM> {
        val genericSuperclass = javaClass.genericSuperclass as ParameterizedType
        val actualTypeArguments = genericSuperclass.actualTypeArguments
        return if (actualTypeArguments.size > 1 && actualTypeArguments[1] is Class<*>) {
            actualTypeArguments[1] as Class<VM>
        } else {
            throw IllegalArgumentException("Invalid ViewModel type parameter")
        }
    }

    /**
     * Same lookup as getViewModelClass, but for the first type argument, the binding class.
     */
    private fun getBindingClass(): Class<V> {
        val genericSuperclass = javaClass.genericSuperclass as ParameterizedType
        val actualTypeArguments = genericSuperclass.actualTypeArguments
        return if (actualTypeArguments.isNotEmpty() && actualTypeArguments[0] is Class<*>) {
            actualTypeArguments[0] as Class<V>
        } else {
            throw IllegalArgumentException("Invalid ViewBinding type parameter")
        }
    }

    /**
     * Subclass hooks run in the order initView, setListener, initData, initViewObservable; the
     * base then observes the ViewModel's uiChangeLiveData events, all tied to this activity's
     * lifecycle.
     */
    fun onViewCreated() {
        initView()
        setListener()
        initData()
        initViewObservable()
        viewModel.uiChangeLiveData.showDialogEvent.observe(this) { title ->
            progressDialog?.show() ?: let {
                progressDialog = ProgressDialog.newBuilder(this).noClose().get()
                progressDialog?.show()
            }
        }
        viewModel.uiChangeLiveData.dismissDialogEvent.observe(this) {
            progressDialog?.dismiss()
        }
        viewModel.uiChangeLiveData.toastEvent.observe(this) {
            // Empty messages produce no toast.
            if(it.isNotEmpty()){
                toastStr(it)
            }
        }
        viewModel.uiChangeLiveData.uiMessageEvent.observe(this){
            handleEvent(it)
        }
        viewModel.uiChangeLiveData.tokenExpiredEvent.observe(this){
            // Broadcasts the action so other components can react, then shows a popup that cannot
            // be closed by touching outside it or by dragging; confirming finishes only this
            // activity.
            sendBroadcast(Intent("com.cn.ld.acc.token.expired"))
            val popupView = TipPopupWithoutCancel(this, getString(cn.com.jalnenor.common_res.R.string.dialog_title), getString(cn.com.jalnenor.common_res.R.string.dialog_token_expired), confirmClick = { finish() })
            XPopup.Builder(this).dismissOnTouchOutside(false).enableDrag(false).asCustom(popupView).show()
        }
        viewModel.uiChangeLiveData.accLoginInOtherPhoneEvent.observe(this){
            sendBroadcast(Intent("com.cn.ld.acc.login.in.other.phone"))
            val popupView = TipPopupWithoutCancel(this, getString(cn.com.jalnenor.common_res.R.string.dialog_title), getString(cn.com.jalnenor.common_res.R.string.acc_login_in_other_phone), confirmClick = { finish() })
            XPopup.Builder(this).dismissOnTouchOutside(false).enableDrag(false).asCustom(popupView).show()
        }
        viewModel.uiChangeLiveData.accBanEvent.observe(this){
            val popupView = TipPopupWithoutCancel(this, getString(cn.com.jalnenor.common_res.R.string.dialog_title), getString(cn.com.jalnenor.common_res.R.string.acc_ban), confirmClick = { finish() })
            XPopup.Builder(this).dismissOnTouchOutside(false).enableDrag(false).asCustom(popupView).show()
        }
    }


    /**
     * Forwards to the ViewModel with this activity as owner; an override that does not call super
     * skips this.
     */
    override fun initViewObservable() {
        viewModel.observeLiveData(this)
    }


    /**
     * Event 回调
     */
    open fun handleEvent(message: UIMessage) {}

    override fun setListener() {}

    override fun initData() {}

    override fun initParam() {}

    override fun initView() {}

    override fun onDestroy() {
        // removeActivity also calls finish unless the activity is being recreated for a
        // configuration change; the dialog is cancelled after super.onDestroy.
        ActivityManager.instance.removeActivity(this)
        super.onDestroy()
        progressDialog?.cancel()
    }

    protected open fun isInitBar(): Boolean {
        return true
    }

    protected open fun isShowTitleBar(): Boolean {
        return true
    }

    protected open fun isEnableHideSoftInputFromWindow(): Boolean {
        return false
    }
    protected open fun isShowNetTip(): Boolean {
        return true
    }

    private fun initBar() {
        val immersionBar = ImmersionBar.with(this, false)
        immersionBar.statusBarColor(android.R.color.white)
        immersionBar.fitsSystemWindows(true)
        immersionBar.statusBarDarkFont(true)
        immersionBar.init()
    }

    /**
     * On ACTION_DOWN, if the subclass enables it, hides the keyboard when the touch falls outside
     * the focused EditText; the event is always passed on to super, so the touch is still
     * delivered.
     */
    override fun dispatchTouchEvent(ev: MotionEvent) : Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            if (isEnableHideSoftInputFromWindow()){
                val v: View? = currentFocus
                if (v != null &&isShouldHideKeyboard(v, ev)) {
                    val imm = getSystemService(
                        Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(v.windowToken,
                        InputMethodManager.HIDE_NOT_ALWAYS)
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Bounds come from getLocationInWindow. Example: an EditText at (0,200), 300 wide and 100
     * high; a touch at (150,250) is inside, so it returns false, while (150,350) returns true.
     * Points exactly on an edge count as outside, and a focused view that is not an EditText
     * returns false.
     */
    private fun isShouldHideKeyboard(v: View, event: MotionEvent): Boolean {
        if (v is EditText) {
            val location = intArrayOf(0, 0)
            v.getLocationInWindow(location)
            val left = location[0]
            val top = location[1]
            val bottom = top + v.getHeight()
            val right = left + v.getWidth()
            return !(event.x > left && event.x < right
                    && event.y > top && event.y < bottom)
        }
        return false
    }

    /**
     * Clears android.R.id.content and inserts a vertical white LinearLayout whose first child is
     * the title layout; setContentView then appends the page below it.
     */
    private fun initContentView() {
        val contentRoot = findViewById<ViewGroup>(android.R.id.content)
        contentRoot.removeAllViews()
        contentLayout = LinearLayout(this)
        contentLayout.orientation = LinearLayout.VERTICAL
        contentLayout.setBackgroundResource(android.R.color.white)
        contentRoot.addView(contentLayout)
        LayoutInflater.from(this).inflate(R.layout.layout_titlex, contentLayout, true)
    }

    override fun setContentView(view: View) {
        // -1 is MATCH_PARENT for both width and height.
        contentLayout.addView(view, ViewGroup.LayoutParams(-1, -1))
    }

    /**
     * Returns a new PageHeadx wrapper on every call.
     */
    override fun getPageHead(): PageHeadx {
       return PageHeadx(this)
    }
    override fun getPageHead(listener: PageHeadx.OnPageHeadClickListener?): PageHeadx {
        return PageHeadx(this, listener)
    }


    fun aboutNetwork() {

    }

    fun hasInternetConnection(): Boolean {
        val connectivityManager = application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = connectivityManager.activeNetworkInfo
        // False when there is no active network as well as when it is not connected.
        return activeNetwork?.isConnected == true
    }

    companion object {
        /**
         * Shared by every BaseMVActivity instance in the process; it counts activities between
         * onStart and onStop.
         */
        private var activeActivityCount = 0
    }

    override fun onStart() {
        super.onStart()
        // Only the change from 0 to 1 counts as coming to the foreground. When moving from A to B,
        // B.onStart runs before A.onStop, so the count goes 1→2→1 and neither callback fires.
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
            // Reached only when the last started activity stops.
            onAppBackgrounded()
        }
    }

    protected open fun onAppForegrounded() {
    }

    protected open fun onAppBackgrounded() {
    }

    /**
     * Looks up the framework dimen status_bar_height and returns 0 when that identifier is not
     * found.
     */
    fun getStatusBarHeight(context: Context): Int {
        var result = 0
        val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            result = context.resources.getDimensionPixelSize(resourceId)
        }
        return result
    }

    override fun netWorkChange(isConnected: Boolean) {
        
    }
    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

}
