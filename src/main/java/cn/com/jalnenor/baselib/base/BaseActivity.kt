/*
 * Wraps each screen's view binding in a vertical layout under a shared title bar and binds a view
 * model whose class comes from the second type argument. The view model's loading, toast and
 * message events are routed to a progress dialog, toasts and an overridable hook. onCreate fixes
 * the order: view model first, then the container, the binding root, status bar styling, title
 * visibility, the three subclass hooks, the observers and finally the dialog. A loading dialog
 * closes itself after a 15 second countdown, which is also cancelled on stop.
 */
package cn.com.jalnenor.baselib.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import androidx.annotation.ColorRes
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import cn.com.jalnenor.baselib.R
import cn.com.jalnenor.baselib.TitleBar
import cn.com.jalnenor.baselib.TitleBarOwner
import cn.com.jalnenor.baselib.view.ProgressDialog
import com.gyf.immersionbar.ImmersionBar
import java.lang.reflect.ParameterizedType
import unnamed.CountDownHelper
import unnamed.UIMessage2
import unnamed.showToastForActivity

@Suppress("UNCHECKED_CAST")
abstract class BaseActivity<VB : ViewBinding, VM : BaseViewModel> : AppCompatActivity(), TitleBarOwner {
    lateinit var viewModel: VM
    private var progressDialog: ProgressDialog? = null
    var countDownTimer: CountDownHelper? = null

    protected lateinit var contentLayout: LinearLayout
    /**
     * Guards initContentView so the content area is rebuilt at most once per activity instance.
     */
    private var contentInitialized = false
    /**
     * Guards setContentView so only the first view passed in is added to contentLayout.
     */
    private var contentViewSet = false
    /**
     * The Lazy from activityViewBinding supplies binding; onCreate first reads it when passing
     * binding.root to setContentView, after initContentView has built the container.
     */
    private val bindingDelegate: Lazy<VB> = activityViewBinding { inflateBinding(layoutInflater) }

    protected val binding: VB
        get() = bindingDelegate.value

    abstract fun initExtra()

    abstract fun initView()

    abstract fun setListener()

    abstract fun inflateBinding(inflater: LayoutInflater): VB

    // True for the LNDU app, detected by package name or reflectively via CommonController.
    private fun isLndu(context: Context): Boolean {
        if (context.packageName == "com.lingduiot.lndu") {
            return true
        }
        return runCatching {
            val clazz = Class.forName("com.jalnenor.common_constant.CommonController")
            val companion = clazz.getField("INSTANCE").get(null)
            // Calls the property getter on the Kotlin object instance; a missing class, a missing
            // member or a non-Boolean result all give false.
            clazz.getMethod("getMIsLNDU").invoke(companion) as? Boolean ?: false
        }.getOrDefault(false)
    }

    override fun attachBaseContext(newBase: Context?) {
        var wrappedContext = newBase
        if (newBase != null && isLndu(newBase)) {
            // Any reflection failure leaves wrappedContext as newBase, so the activity still
            // attaches with the unwrapped context.
            runCatching {
                val clazz = Class.forName("com.hjq.language.MultiLanguages")
                val method = clazz.getMethod("attach", Context::class.java)
                wrappedContext = method.invoke(null, newBase) as? Context ?: newBase
            }
        }
        super.attachBaseContext(wrappedContext)
    }

    open fun onMessageReceived(message: UIMessage2) {}

    protected open fun isEnableHideSoftInputFromWindow(): Boolean {
        return false
    }

    protected open fun isImmersionEnabled(): Boolean {
        return true
    }

    protected open fun backgroundColor(@ColorRes colorRes: Int = android.R.color.white): Int {
        return colorRes
    }

    protected open fun barColor(@ColorRes colorRes: Int = android.R.color.white): Int {
        return colorRes
    }

    protected open fun initContentView() {
        if (contentInitialized) {
            return
        }
        // Clears android.R.id.content and inflates the title layout into the new LinearLayout
        // first, so the binding root added later sits below the title.
        val content = findViewById<android.view.ViewGroup>(android.R.id.content)
        content.removeAllViews()
        contentLayout = LinearLayout(this)
        contentLayout.orientation = LinearLayout.VERTICAL
        contentLayout.setBackgroundResource(backgroundColor())
        content.addView(contentLayout)
        LayoutInflater.from(this).inflate(R.layout.layout_title_base, contentLayout, true)
        contentInitialized = true
    }

    override fun getDefaultTitleBar(): TitleBar {
        return TitleBar(this)
    }


    protected open fun isTitleBarVisible(): Boolean = true

    protected open fun isStatusBarDarkFont(): Boolean = true

    private fun initImmersionBar() {
        ImmersionBar.with(this, false)
            .apply {
                statusBarColor(barColor())
                fitsSystemWindows(true)
                statusBarDarkFont(isStatusBarDarkFont())
            }.init()
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN && isEnableHideSoftInputFromWindow()) {
            // currentFocus is read at ACTION_DOWN, before super dispatches the touch, so it is
            // still the view that was focused when the touch began.
            currentFocus?.let { view ->
                if (isTouchOutsideEditText(view, ev)) {
                    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                        .hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    private fun isTouchOutsideEditText(view: View, event: MotionEvent): Boolean {
        if (view !is EditText) return false
        val location = intArrayOf(0, 0)
        view.getLocationInWindow(location)
        val left = location[0]
        val top = location[1]
        val right = left + view.width
        val bottom = top + view.height
        // Edges count as outside: for an EditText at left 100 with width 200, x of 100 or 300
        // hides the keyboard, while x of 150 keeps it open.
        return event.x <= left || event.x >= right || event.y <= top || event.y >= bottom
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before observeViewModel, which reads viewModel; getViewModelClass throws
        // if the type argument cannot be resolved.
        viewModel = ViewModelProvider(this).get(getViewModelClass())
        initContentView()
        setContentView(binding.root)
        if (isImmersionEnabled()) {
            initImmersionBar()
        }
        // Builds a new TitleBar on this activity and shows or hides its title layout after the
        // title layout has been inflated by initContentView.
        getDefaultTitleBar().getTitleLayout()?.visibility =
            if (isTitleBarVisible()) View.VISIBLE else View.GONE
        initExtra()
        initView()
        setListener()
        observeViewModel()
        // The dialog is created after the observers are registered; until then the show and
        // dismiss handlers do nothing.
        progressDialog = ProgressDialog(this)
    }

    private fun startCountDownTime() {
        countDownTimer?.cancel()
        // 15 000 ms with 1 000 ms ticks; when the countdown ends it dismisses the dialog, even if
        // no dismiss event has arrived.
        val maxTime = 1000*15L
        countDownTimer = CountDownHelper(maxTime, 1000L) {
            progressDialog?.dismiss()
        }
        countDownTimer?.start()
    }

    private fun observeViewModel() {
        addLifecycleObserver()
        viewModel.uiChangeLiveData.showLoadingEvent().observe(this) {
            progressDialog?.let {
                // Each show event cancels and restarts the countdown, so the 15 seconds are
                // measured from the latest show.
                startCountDownTime()
                it.show()
            }
        }

        viewModel.uiChangeLiveData.dismissLoadingEvent().observe(this) {
            countDownTimer?.cancel()
            progressDialog?.dismiss()
        }
        viewModel.uiChangeLiveData.toastEvent().observe(this) {
            showToastForActivity(this, it)
        }
        viewModel.uiChangeLiveData.messageEvent().observe(this) {
            onMessageReceived(it)
        }
    }

    protected open fun addLifecycleObserver() {
        viewModel.observeUiEvents(this)
    }

    override fun createTitleBar(listener: TitleBar.OnCustomBackListener?): TitleBar {
        return TitleBar(this, listener)
    }

    override fun onStop() {
        super.onStop()
        countDownTimer?.cancel()
    }

    /**
     * Does not call super; if contentLayout has not been initialized, reaching addView throws
     * UninitializedPropertyAccessException, because it is lateinit.
     */
    override fun setContentView(view: View) {
        val layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        if (!contentViewSet) {
            contentLayout.addView(view, layoutParams)
            contentViewSet = true
        }
    }

    private fun getViewModelClass(): Class<VM> {
        val superClass = javaClass.genericSuperclass
        // Only the direct superclass is inspected, so an intermediate subclass that does not pass
        // type arguments fails the cast here. A type argument that is itself generic is not a
        // Class and leads to the IllegalArgumentException.
        val type = (superClass as ParameterizedType).actualTypeArguments.getOrNull(1)
        return (type as? Class<VM>)
            ?: throw IllegalArgumentException("Invalid ViewModel type parameter")
    }
}
