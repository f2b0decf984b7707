package cn.com.jalnenor.community.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import cn.com.jalnenor.community.utils.ImmersionOwner
import io.reactivex.disposables.CompositeDisposable
import java.lang.reflect.ParameterizedType

/**
 * Base of the community fragments. The view is inflated from getLayoutId() and bound with the
 * static bind(View) of the binding class named as type argument, then initView and initData run.
 * binding is only valid between onCreateView and onDestroyView.
 */
abstract class BaseFragment<VB : ViewBinding> : Fragment(), ImmersionOwner {

    private var _binding: VB? = null

    val binding: VB
        @JvmName("bindingOrThrow") get() = _binding!!

    /** Same as binding, in the call form the Java-style subclasses use. */
    fun getBinding(): VB = _binding!!

    /** The host activity, set on attach. */
    @JvmName("hostContext")
    fun getMContext(): Context = mContext

    /** The host activity, set on attach; the name the find-tab pages call it by. */
    fun getFragmentContext(): Context = mContext

    private var lastClickTime = 0L

    /** True for a click within 700 ms of the last accepted one; only accepted clicks move the time. */
    protected fun isFastClick(): Boolean {
        val currentTime = System.currentTimeMillis()
        return if (currentTime - lastClickTime < 700) {
            true
        } else {
            lastClickTime = currentTime
            false
        }
    }

    /** The host activity, set on attach. */
    protected lateinit var mContext: Context

    /** The host activity too, set on attach: the fragments show dialogs and start screens with it. */
    protected lateinit var appContext: Context

    /** Subscriptions of this fragment, disposed when it is destroyed. */
    protected val disposables = CompositeDisposable()

    abstract fun getLayoutId(): Int

    protected open fun initView(view: View) {
    }

    abstract fun initData()

    override fun initImmersionBar() {
    }

    override fun immersionBarEnabled(): Boolean {
        return false
    }

    /** True while a refresh must not touch the page: the fragment is detached or has no view. */
    protected fun isRefreshBlocked(): Boolean {
        return !isAdded || view == null
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
        appContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(getLayoutId(), container, false)
        _binding = bindView(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        initData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.clear()
    }

    @Suppress("UNCHECKED_CAST")
    private fun bindView(view: View): VB {
        var type = javaClass.genericSuperclass
        var clazz: Class<*>? = javaClass.superclass
        // Walks up to the class that names the binding type as BaseFragment's argument.
        while (type !is ParameterizedType || type.rawType != BaseFragment::class.java) {
            type = clazz!!.genericSuperclass
            clazz = clazz.superclass
        }
        val bindingClass = type.actualTypeArguments[0] as Class<VB>
        return bindingClass.getMethod("bind", View::class.java).invoke(null, view) as VB
    }
}
