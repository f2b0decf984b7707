/*
 * Base class for view-binding activities. onCreate inflates the binding from the constructor's
 * factory, makes it the content view, styles the system bars, then calls the subclass's initView
 * and initData. A touch can dismiss the keyboard when a subclass opts in and the tap lands outside
 * the focused EditText. Resources are reset to a default configuration on every lookup, and
 * compositeDisposable is cleared on destroy.
 */
package cn.com.jalnenor.community.base

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.annotation.ColorRes
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.viewbinding.ViewBinding
import com.gyf.immersionbar.ImmersionBar
import io.reactivex.disposables.CompositeDisposable
import unnamed.SystemBarInsets

/**
 * description：activity 基类
 */
abstract class BaseActivity<V : ViewBinding>(val bindingFactory: (LayoutInflater) -> V) : AppCompatActivity() {

    /**
     * Set in onCreate before initView runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: V
        protected set

    private var mLastClickTimes: Long = 0

    /**
     * 判断触摸点是否落在输入框之外
     */
    private fun isTouchOutside(view: View, event: MotionEvent): Boolean {
        // Only an EditText can count as touched outside; any other focused view returns false, so
        // the keyboard stays up.
        if (view is EditText) {
            val location = intArrayOf(0, 0)
            view.getLocationInWindow(location)
            val left = location[0]
            val top = location[1]
            val bottom = top + view.height
            val right = left + view.width
            // The bounds are exclusive, so a touch exactly on an edge counts as outside.
            return !((event.x > left) && (event.x < right) && (event.y > top) && (event.y < bottom))
        }
        return false
    }

    /**
     * These four helpers pass the view and this activity's simple class name to SystemBarInsets.
     */
    protected fun applyNavigationBarBottomMargin(view: View) {
        SystemBarInsets.applyNavigationBarBottomMargin(view, javaClass.simpleName)
    }

    protected fun applyNavigationBarBottomPadding(view: View) {
        SystemBarInsets.applyNavigationBarBottomPadding(view, javaClass.simpleName)
    }

    protected fun applyStatusBarTopInset(view: View) {
        SystemBarInsets.applyStatusBarTopPadding(view, javaClass.simpleName)
    }

    protected fun applySystemBarsPadding(view: View) {
        SystemBarInsets.applySystemBarsPadding(view, javaClass.simpleName)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // The check runs only on ACTION_DOWN, and only when a subclass overrides
        // isEnableHideSoftInputFromWindow to return true.
        if (ev.action == MotionEvent.ACTION_DOWN && isEnableHideSoftInputFromWindow()) {
            val view = currentFocus
            if (view != null && isTouchOutside(view, ev)) {
                val rootCode =
                    (getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager)
                rootCode.hideSoftInputFromWindow(view.windowToken, 2)
            }
        }
        // The event always continues on, so the tapped view still receives it after the keyboard
        // is hidden.
        return super.dispatchTouchEvent(ev)
    }

    protected var compositeDisposable: CompositeDisposable = CompositeDisposable()

    /**
     * Activity 获取 ViewModelProvider
     */
    protected fun getViewModelProvider(): ViewModelProvider {
        return ViewModelProviders.of(this)
    }

    protected open fun initImmersionBar() {
        ImmersionBar.with(this, false).apply {
            statusBarColor(android.R.color.white)
            fitsSystemWindows(true)
            statusBarDarkFont(true)
            navigationBarColor(android.R.color.black)
            init()
        }
    }

    @JvmOverloads
    protected fun initEdgeToEdgeSystemBars(
        @ColorRes statusBarColor: Int = android.R.color.white,
        @ColorRes navigationBarColor: Int = android.R.color.white,
        statusBarDarkFont: Boolean = true,
        navigationBarDarkIcon: Boolean = true
    ) {
        ImmersionBar.with(this, false).apply {
            this.statusBarColor(statusBarColor)
            this.navigationBarColor(navigationBarColor)
            fitsSystemWindows(false)
            this.statusBarDarkFont(statusBarDarkFont)
            this.navigationBarDarkIcon(navigationBarDarkIcon)
            init()
        }
    }

    /**
     * 判断是否快速点击
     */
    protected open val isFastClick: Boolean
        get() {
            // Reading this has a side effect: an accepted click stores its time. Reads 1 to 1499
            // ms after the last accepted click return true without moving that mark. For example,
            // if a click is accepted at 1000, a read at 2200 is fast, and a read at 2600 is
            // accepted and becomes the new mark. An elapsed time of 0 counts as not fast.
            val currentTimes = System.currentTimeMillis()
            val elapsed = (currentTimes - mLastClickTimes).toInt()
            if (1 <= elapsed && elapsed < 1500) {
                return true
            }
            mLastClickTimes = currentTimes
            return false
        }

    protected abstract fun getLayoutId(): Int

    /**
     * 每次获取资源前将配置重置为默认值
     */
    override fun getResources(): Resources {
        // This runs on every call, so settings such as the user's font scale never reach this
        // activity's resources.
        val resources = super.getResources()
        val newConfig = Configuration()
        newConfig.setToDefaults()
        resources.updateConfiguration(newConfig, resources.displayMetrics)
        return resources
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Order matters: the binding exists before setContentView and initView, and initData runs
        // last.
        super.onCreate(savedInstanceState)
        binding = bindingFactory(layoutInflater)
        setContentView(binding.root)
        initImmersionBar()
        initView(savedInstanceState)
        initData()
    }

    abstract fun initView(savedInstanceState: Bundle?)

    abstract fun initData()

    protected open fun isEnableHideSoftInputFromWindow(): Boolean {
        return false
    }

    open fun startActivity(clazz: Class<out Activity>?) {
        val intent = Intent(this@BaseActivity, clazz)
        startActivity(intent)
    }

    open fun startActivity(clazz: Class<out Activity?>, result: Int) {
        startActivityForResult(Intent().apply {
            setClass(this@BaseActivity, clazz)
        }, result)
    }


    open fun startActivity(clz: Class<*>, bundle: Bundle?) {
        val intent = Intent()
        intent.setClass(this, clz)
        bundle?.let {
            intent.putExtras(bundle)
        }
        startActivity(intent)
    }

    override fun onDestroy() {
        super.onDestroy()
        compositeDisposable.clear()
    }
}
