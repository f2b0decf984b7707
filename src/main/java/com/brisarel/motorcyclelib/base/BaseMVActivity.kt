/*
 * Builds each subclass screen inside a white vertical column that holds a shared title row above
 * the screen's binding root, then runs the subclass hooks. onCreate styles the system bars,
 * creates the binding and replaces the window content with that column. It then adds the binding
 * root through the overridden setContentView, pads the column for system bars on newer platforms,
 * wraps the title row in a PageHead, and calls initExtra, initView and setListener in that order.
 * When a subclass opts in, tapping outside a focused EditText hides the soft keyboard.
 */
package com.brisarel.motorcyclelib.base

import android.app.Activity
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
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.viewbinding.ViewBinding
import com.brisarel.motorcyclelib.R
import unnamed.Logger4

/**
 * The factory is called once, in onCreate, with the activity's layoutInflater to create the
 * binding.
 */
abstract class BaseMVActivity<V : ViewBinding>(
    val bindingFactory: (LayoutInflater) -> V
) : AppCompatActivity(), PageHeadProvider {
    protected lateinit var binding: V
    lateinit var pageHead: PageHead
    private lateinit var contentLayout: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        applySystemBarAppearance()
        binding = bindingFactory(layoutInflater)
        // This must run before setContentView, because the overridden setContentView adds into
        // contentLayout, and using that property before it is set throws
        // UninitializedPropertyAccessException.
        initContentView()
        setContentView(binding.root)
        // This runs after the column exists and holds both the title row and the binding root, so
        // its inset listener is attached to the finished layout.
        setupSystemBars()
        // onCreate uses the overload without a right-click listener; a subclass that needs one
        // calls the other overload, which replaces pageHead.
        getPageHead(this@BaseMVActivity)
        initExtra()
        initView()
        setListener()
    }

    /**
     * An override that does not assign contentLayout leaves setContentView, setupSystemBars and
     * getPageHead unable to work.
     */
    open fun initContentView() {
        val contentView = findViewById<ViewGroup>(android.R.id.content)
        contentView.removeAllViews()
        contentLayout = LinearLayout(this)
        contentLayout.orientation = LinearLayout.VERTICAL
        contentLayout.setBackgroundResource(android.R.color.white)

        contentView.addView(contentLayout)
        // With attachToRoot set to true, the title row becomes child 0, which getPageHead reads;
        // the binding root is added after it, so it sits below.
        LayoutInflater.from(this).inflate(R.layout.layout_title, contentLayout, true)
    }

    /**
     * Only this View overload is overridden here; it appends the view under the title row, filling
     * the column, instead of replacing the window content.
     */
    override fun setContentView(view: View) {
        contentLayout.addView(view, ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        ))
    }

    private fun setupSystemBars() {
        // Below API 35 no inset listener is installed, so the column keeps its own padding.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            return
        }

        WindowCompat.setDecorFitsSystemWindows(window, false)
        // The original padding is captured once and reused, so insets never add up across calls;
        // the top and bottom start values are not used, because they are replaced. For example, a
        // status bar of 24 and a navigation bar of 48 give padding (left, 24, right, 48), or
        // (left, 0, right, 0) when insets are disabled.
        val initialPadding = systemBarPadding ?: intArrayOf(
            contentLayout.paddingLeft,
            contentLayout.paddingTop,
            contentLayout.paddingRight,
            contentLayout.paddingBottom
        ).also { systemBarPadding = it }

        ViewCompat.setOnApplyWindowInsetsListener(contentLayout) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.setPadding(
                initialPadding[0],
                if (systemBarInsetsEnabled) systemBars.top else 0,
                initialPadding[2],
                if (systemBarInsetsEnabled) systemBars.bottom else 0
            )
            // The insets are returned unconsumed, so child views still receive them.
            insets
        }
        // This triggers the listener now rather than waiting for the next inset dispatch.
        ViewCompat.requestApplyInsets(contentLayout)
        Logger4.v("BaseMVActivity system bars configured")
    }

    private var systemBarPadding: IntArray? = null
    private var systemBarInsetsEnabled = true

    /**
     * This asks for insets again so the listener reapplies padding; the guard allows a call before
     * onCreate has built the column.
     */
    protected fun setSystemBarInsetsEnabled(enabled: Boolean) {
        systemBarInsetsEnabled = enabled
        if (this::contentLayout.isInitialized) {
            ViewCompat.requestApplyInsets(contentLayout)
        }
    }

    /**
     * The bars are white and marked light so their icons draw dark; the contrast property exists
     * only from API 29, hence the Q check.
     */
    protected fun applySystemBarAppearance() {
        val isLightSystemBar = true
        val insetsController = WindowCompat.getInsetsController(window, window.decorView)
        insetsController.isAppearanceLightStatusBars = isLightSystemBar
        insetsController.isAppearanceLightNavigationBars = isLightSystemBar
        window.statusBarColor = resources.getColor(R.color.white)
        window.navigationBarColor = resources.getColor(R.color.white)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.isNavigationBarContrastEnforced = false
        }
    }

    abstract fun initView()

    abstract fun initExtra()

    abstract fun setListener()

    /**
     * Only ACTION_DOWN is checked, and every event still goes to super, so the touch is delivered
     * as usual.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN && isEnableHideSoftInputFromWindow()) {
            val view = currentFocus
            if (view != null && isTouchOutsideEditText(view, ev)) {
                val imm = getSystemService(INPUT_METHOD_SERVICE) as? InputMethodManager
                imm?.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * This is off by default; a subclass returns true to enable hiding the keyboard on an outside
     * tap.
     */
    protected open fun isEnableHideSoftInputFromWindow() = false

    /**
     * Uses window coordinates with strict bounds, so an edge touch counts as outside. For example,
     * an EditText at (100,200) sized 300x50 keeps the keyboard for a tap at (150,220) and hides it
     * for one at (50,220).
     */
    private fun isTouchOutsideEditText(view: View, ev: MotionEvent): Boolean {
        if (view !is EditText) {
            return false
        }
        val location = intArrayOf(0, 0)
        view.getLocationInWindow(location)
        val left = location[0]
        val top = location[1]
        val right = left + view.width
        val bottom = top + view.height
        return !(ev.x > left && ev.x < right && ev.y > top && ev.y < bottom)
    }

    fun hideKeyBoardView() {
        val focusView = currentFocus
        if (focusView != null) {
            val imm = getSystemService(INPUT_METHOD_SERVICE) as? InputMethodManager
            imm?.hideSoftInputFromWindow(focusView.windowToken, 0)
        }
    }

    /**
     * Each call wraps child 0 in a new PageHead, which registers its click listeners again and
     * replaces the previous pageHead; the activity argument is not used.
     */
    override fun getPageHead(activity: Activity): PageHead {
        val rowView = contentLayout.getChildAt(0)
        pageHead = PageHead(rowView)
        return pageHead
    }

    override fun getPageHead(activity: Activity, listener: PageHead.OnRightClickListener): PageHead {
        val rowView = contentLayout.getChildAt(0)
        pageHead = PageHead(rowView, listener)
        return pageHead
    }
}
