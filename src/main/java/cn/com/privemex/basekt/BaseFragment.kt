package cn.com.privemex.basekt

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * Base fragment of the base library, the fragment twin of BaseActivity: the view is inflated from
 * getLayoutId(), then initView and initData run.
 */
abstract class BaseFragment : Fragment() {

    /** The host's context, set when the fragment is attached. */
    protected lateinit var mContext: Context

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    protected abstract fun getLayoutId(): Int

    protected open fun initView(view: View) {
    }

    abstract fun initData()

    /** Status bar set-up of the page; runs after initView when immersionBarEnabled(). */
    open fun initImmersionBar() {
    }

    open fun immersionBarEnabled(): Boolean = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        if (immersionBarEnabled()) {
            initImmersionBar()
        }
        initData()
    }
}
