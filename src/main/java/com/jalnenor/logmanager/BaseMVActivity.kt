/*
 * A base activity that replaces the window's content area with a vertical LinearLayout holding the
 * inflated title header, followed by the subclass's view-binding root. onCreate builds the binding
 * from the constructor factory and sets up the container. It then places binding.root below the
 * header through the overridden setContentView, paints the system bars white, and wraps the header
 * in a PageHead. Only then does it call initExtra, initView and setListener, in that order.
 * attachBaseContext may wrap the context through reflection, and touch dispatch can hide the soft
 * keyboard when a tap lands outside the focused EditText.
 */
package com.jalnenor.logmanager

import android.app.Activity
import android.content.Context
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
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding

/**
 * 外观化基础Activity类
 * 包含日志管理器相关的页面头管理和初始化逻辑
 */
abstract class BaseMVActivity<V : ViewBinding>(
    val bindingFactory: (LayoutInflater) -> V
) : AppCompatActivity(), PageHeadProvider {

    /** 页面头管理器 */
    private lateinit var pageHead: PageHead

    /** 内容布局容器 */
    protected lateinit var contentLayout: LinearLayout

    /** 绑定对象 */
    protected lateinit var binding: V

    /** 是否启用点击外部隐藏软键盘功能 */
    private var enableHideSoftInputFromWindow: Boolean = false

    /**
     * 按当前 app 判断是否通过 MultiLanguages 附加语言上下文。
     */
    private fun attachLanguageContext(baseContext: Context?): Context? {
        // A null context, or an app that does not need the language wrapper, gets the incoming
        // context back unchanged, and no reflection is tried.
        if (baseContext == null || !shouldUseMultiLanguages(baseContext)) {
            return baseContext
        }
        // The static attach method is called reflectively, so there is no compile-time dependency.
        // A missing class or method, a thrown exception or a non-Context result all fall back to
        // baseContext.
        return runCatching {
            val multiLanguagesClass = Class.forName("com.hjq.language.MultiLanguages")
            val attach = multiLanguagesClass.getMethod("attach", Context::class.java)
            attach.invoke(null, baseContext) as? Context ?: baseContext
        }.getOrDefault(baseContext)
    }

    /**
     * 判断当前 app 是否需要 MultiLanguages 语言模块
     */
    private fun shouldUseMultiLanguages(context: Context): Boolean {
        // One hard-coded package name returns true at once, without any reflection.
        if (context.packageName == "com.lingduiot.lndu") {
            return true
        }
        // Reads the Kotlin object singleton through its INSTANCE field and calls its getter. Any
        // reflection error or non-Boolean result yields false.
        return runCatching {
            val controllerClass = Class.forName("com.jalnenor.common_constant.CommonController")
            val instance = controllerClass.getField("INSTANCE").get(null)
            controllerClass.getMethod("getMIsLNDU").invoke(instance) as? Boolean ?: false
        }.getOrDefault(false)
    }

    /**
     * 设置系统栏颜色并处理状态栏兼容
     * 通用方案：忽略边到边显示，统一颜色
     */
    protected fun setSystemBarColor(color: Int) {
        // 1. 处理 View 层级
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // statusBarColor only takes effect with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and
        // FLAG_TRANSLUCENT_STATUS cleared, so both flags are changed before the colors.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        
        // 2. 设置窗口背景色（兜底，防止透明）
        window.decorView.setBackgroundColor(color)
        
        // 3. 针对版本设置颜色
        val version = Build.VERSION.SDK_INT
        
        // 直接设置状态栏和导航栏颜色
        window.statusBarColor = color
        window.navigationBarColor = color

        // 4. Android 10+ (API 29+) 关闭强制对比度
        if (version >= 29) {
            // These setters exist only from API 29, so the version check keeps older devices from
            // calling them.
            window.isStatusBarContrastEnforced = false
            window.isNavigationBarContrastEnforced = false
        }
    }

    /**
     * 获取页面头
     */
    fun getPageHead2(): PageHead {
        // pageHead is lateinit, so this throws if called before getPageHead or attachPageHead has
        // stored one. onCreate stores it before initExtra runs.
        return pageHead
    }

    /**
     * 设置是否启用点击外部隐藏软键盘功能
     *
     * @param enable 是否启用此功能
     */
    fun setEnableHideSoftInputFromWindow(enable: Boolean) {
        // The flag is read on every ACTION_DOWN in dispatchTouchEvent, so a change applies from
        // the next touch.
        this.enableHideSoftInputFromWindow = enable
    }

    /**
     * 是否启用点击外部隐藏软键盘功能
     */
    fun isEnableHideSoftInputFromWindow(): Boolean {
        return enableHideSoftInputFromWindow
    }

    /**
     * 设置页面头对象
     */
    fun setPageHead(value: PageHead) {
        pageHead = value
    }

    override fun attachBaseContext(newBase: Context?) {
        // attachBaseContext runs before onCreate, so the wrapped context is in place for every
        // resource lookup that follows.
        super.attachBaseContext(attachLanguageContext(newBase))
    }

    /**
     * 设置Activity根View
     */
    override fun setContentView(view: View) {
        val layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // The view is appended to contentLayout below the header rather than replacing the window
        // content. initContentView must run first, or the lateinit access throws, and each further
        // call stacks another child.
        contentLayout.addView(view, layoutParams)
    }

    /**
     * 触摸事件分发处理，用于实现点击外部隐藏软键盘功能
     * 当启用此功能后，点击非输入框区域时会自动隐藏软键盘
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // 仅在启用功能且按下时执行
        if (ev.action == MotionEvent.ACTION_DOWN && enableHideSoftInputFromWindow) {
            // currentFocus is null when no view has focus, and then nothing is hidden.
            val view = currentFocus
            if (view != null && isTouchOutsideEditText(view, ev)){
                val imm = getSystemService(INPUT_METHOD_SERVICE) as? InputMethodManager
                imm?.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            }
        }
        // The event always goes on to super, so hiding the keyboard never consumes the tap.
        return super.dispatchTouchEvent(ev)
    }

    /**
     * 判断触摸点是否在EditText区域外
     * @param v 当前获得焦点的视图
     * @param event 触摸事件
     * @return true表示触摸在EditText外部
     */
    private fun isTouchOutsideEditText(v: View?, event: MotionEvent): Boolean {
        if (v is EditText) {
            val location = intArrayOf(0, 0)
            // Example: an EditText at window position (20,100) of size 200x50 counts as inside for
            // 20<x<220 and 100<y<150. A tap at (250,120) is therefore outside and returns true,
            // and because the bounds are strict, a tap exactly on an edge also counts as outside.
            v.getLocationInWindow(location)
            val left = location[0]
            val top = location[1]
            val bottom = top + v.height
            val right = left + v.width
            return !(event.x > left && event.x < right && event.y > top && event.y < bottom)
        }
        // A focused view that is not an EditText returns false, so the keyboard stays open.
        return false
    }

    // ======================
    // 初始化相关回调（子类实现）
    // ======================

    /**
     * 初始化额外数据（子类实现）
     */
    abstract fun initExtra()

    /**
     * 初始化视图（子类实现）
     */
    abstract fun initView()

    /**
     * 设置监听器（子类实现）
     */
    abstract fun setListener()


    // ======================
    // Activity生命周期管理
    // ======================

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 初始化绑定对象
        binding = bindingFactory(layoutInflater)

        // 初始化内容视图
        initContentView()
        // Because initContentView inflated the header first, the header stays child 0 and
        // binding.root becomes child 1.
        setContentView(binding.root)


// 设置系统栏颜色
        // 白色背景
        setSystemBarColor(resources.getColor(android.R.color.white))

        // 初始化页面头
        getPageHead(this)

        // 初始化数据和监听器
        initExtra()
        // These hooks run after the PageHead exists, so subclasses can use getPageHead2 or
        // attachPageHead in them.
        initView()
        setListener()
    }

    // ======================
    // 内容视图初始化
    // ======================

    /**
     * 初始化内容视图
     * 创建并配置布局容器和页面头
     */
    open fun initContentView() {
        // android.R.id.content is the framework content frame. Clearing it ensures the new
        // container is its only child.
        val layout = findViewById<ViewGroup>(android.R.id.content)!!
        layout.removeAllViews()

        contentLayout = LinearLayout(this)
        contentLayout.orientation = LinearLayout.VERTICAL
        contentLayout.setBackgroundResource(android.R.color.white)

        layout.addView(contentLayout)

        // 加载页面头布局 - 包含在根布局中
        val titleInflater = LayoutInflater.from(this)
        // attachToRoot is true, so the header becomes child 0 of contentLayout, and both
        // getPageHead and attachPageHead depend on that index.
        titleInflater.inflate(R.layout.layout_logmanager_title, contentLayout, true)
    }

    // ======================
    // 页面头管理
    // ======================

    /**
     * 获取页面头对象
     */
    override fun getPageHead(activity: Activity): PageHead {
        // Every call builds a fresh PageHead that replaces the stored one and takes over the
        // header's click listeners.
        val rootView = contentLayout.getChildAt(0)
        setPageHead(PageHead(rootView))
        return getPageHead2()
    }

    /**
     * 附加页面头事件监听器
     */
    override fun attachPageHead(activity: Activity, listener: PageHead.OnActionListener): PageHead {
        // The new PageHead re-registers itself for back and right clicks, so a back listener set
        // on the earlier instance no longer fires.
        val rootView = contentLayout.getChildAt(0)
        setPageHead(PageHead(rootView, listener))
        return getPageHead2()
    }
}
