/*
 * Base activity for screens built from a layout id. onCreate sets the layout from getLayoutId and
 * sets up the status and navigation bars with ImmersionBar, then calls initView and initData in
 * that order. Each resources lookup is forced back to a default Configuration, and the shared
 * CompositeDisposable is cleared in onDestroy. Helpers cover starting activities by class, getting
 * a ViewModelProvider and dropping repeated clicks through isFastClick.
 */
package cn.com.privemex.basekt

import android.app.Activity
import android.content.res.Configuration
import android.content.res.Resources
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.gyf.immersionbar.ImmersionBar
import io.reactivex.disposables.CompositeDisposable

abstract class BaseActivity : AppCompatActivity() {

    protected var compositeDisposable: CompositeDisposable = CompositeDisposable()
    private var lastClickTime: Long = 0

    override fun getResources(): Resources? {
        val res= super.getResources()
        // Every call resets the resources to a default configuration, so settings such as a user
        // font scale are replaced by the defaults (font scale 1).
        val configuration = Configuration()
        configuration.setToDefaults()
        res.updateConfiguration(configuration, res.displayMetrics)
        return res
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        initImmersionBar()
        initView(savedInstanceState)
        initData()
    }


    abstract fun initView(savedInstanceState: Bundle?)
    abstract fun initData()
    protected abstract fun getLayoutId(): Int

    /**
     * 沉浸式状态栏
     */
    protected open fun initImmersionBar() {
        ImmersionBar.with(this, false)
            .statusBarColor(android.R.color.white)
            .fitsSystemWindows(true)
            .statusBarDarkFont(true)
            .navigationBarColor(android.R.color.black)
            .init()
    }

    /**
     * 判断是否快速点击
     * @return boolean
     */
    protected open fun isFastClick(): Boolean {
        val currentClickTime = System.currentTimeMillis()
        // Example: clicks at 1000 ms and then 2200 ms give 1200, which counts as fast, and
        // lastClickTime stays at 1000, so a click passes only 1500 ms or more after the last
        // accepted one; a gap of 0 or less is not counted as fast.
        val time = (currentClickTime - lastClickTime).toInt()
        if (time in 1..1499) {
            return true
        }
        lastClickTime = currentClickTime
        return false
    }

    /** Runs block on a click of this view; clicks that isFastClick() counts as fast are dropped. */
    protected fun View.throttleClick(block: () -> Unit) {
        setOnClickListener {
            if (!isFastClick()) {
                block()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // clear disposes the current subscriptions but leaves the container able to take new ones.
        compositeDisposable.clear()
    }

    open fun startActivity(clazz: Class<out Activity?>?) {
        val intent = Intent(this, clazz)
        startActivity(intent)
    }

    open fun startActivity(clazz: Class<out Activity?>, result: Int) {
        val intent = Intent()
        intent.setClass(this, clazz)
        startActivityForResult(intent, result)
    }

    open fun startActivity(clz: Class<*>, bundle: Bundle?) {
        val intent = Intent()
        intent.setClass(this, clz)
        if (null != bundle) {
            intent.putExtras(bundle)
        }
        startActivity(intent)
    }

    protected fun getViewModelProvider(): ViewModelProvider {
        return ViewModelProviders.of(this)
    }


}
