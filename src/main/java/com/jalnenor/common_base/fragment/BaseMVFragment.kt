/*
 * Base fragment that reads its own generic superclass to inflate the ViewBinding (first type
 * argument) and fetch the ViewModel (second) in onCreateView. onViewCreated then runs the subclass
 * hooks in a fixed order and subscribes to the ViewModel's uiChangeLiveData for progress, back,
 * toast, message and session events. The session handlers all return early when isDtlincApp is
 * true; otherwise they route to the login page, and some first clear stored user data. Click
 * throttling shares one timestamp, and refreshTokenIfChanged compares the stored token across
 * calls. binding exists only between onCreateView and onDestroyView.
 */
package com.jalnenor.common_base.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.jalnenor.common_base.ProgressDialog
import com.jalnenor.common_base.viewmodel.BaseViewModel
import com.jalnenor.common_constant.CommonController
import com.jalnenor.common_constant.R
import com.jalnenor.common_xpopup.XPopup
import com.jalnenor.common_xpopup.tips.TipPopupWithoutCancel
import com.jalnenor.common_xpopup.tips.TipPopupWithoutCancelV2
import java.lang.reflect.ParameterizedType
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.BaseView
import unnamed.PageRouter
import unnamed.PreferenceStore
import unnamed.ToastUtil
import unnamed.UIMessage

/**
 * MVVM模式的基础Fragment抽象类
 * 提供MVVM架构支持
 *
 * @param V - ViewBinding类型
 * @param VM - ViewModel类型
 */
abstract class BaseMVFragment<V : ViewBinding,VM : BaseViewModel> : Fragment(), BaseView {

    /**
     * Set in onCreateView and reset to null in onDestroyView, so bindingNonNull throws outside
     * that window.
     */
    var binding: V? = null
        private set

    /**
     * Built in onCreate and dismissed in onDestroyView; the instance is kept across view
     * recreation.
     */
    var progressDialog: ProgressDialog? = null

    // 获取ViewBinding实例（不可空安全调用）
    val bindingNonNull get() = binding!!

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    protected lateinit var viewModel: VM

    /**
     * Shared by isFastClick and isFastClickWithin, so a click accepted by one also starts the
     * window for the other.
     */
    private var lastClickTime = 0L

    // 可配置的时间窗口
    open val clickInterval: Long = 700L // 默认0.7秒

    /**
     * 自动推断泛型 VM 并初始化 ViewModel
     */
    private fun getViewModelClass(): Class<VM> {
        // The cast only works when the concrete class directly extends this class with real types;
        // if an intermediate generic class passes a type variable, the as? below yields null and
        // IllegalArgumentException is thrown.
        val type = javaClass.genericSuperclass as ParameterizedType
        val actualType = type.actualTypeArguments.getOrNull(1) // 第二个泛型参数是 VM
        @Suppress("UNCHECKED_CAST")
        return actualType as? Class<VM> ?: throw IllegalArgumentException("Invalid ViewModel type parameter")
    }

    // 判断是否为DTLINC版本
    private fun isDtlincApp(): Boolean {
        // With no context (fragment detached), the package check is false and only the static flag
        // decides.
        return CommonController.mIsDtLinc || context?.packageName == "com.directed.dtlinc"
    }
    
    /**
     * 清除用户相关数据
     */
    private fun clearUserData() {
        // Keys are overwritten with empty strings and -1 rather than removed.
        PreferenceStore.putValue("token", "")
        PreferenceStore.putValue("user", "")
        PreferenceStore.putValue("community_token", "")
        PreferenceStore.putValue("ling_du_region", "")
        PreferenceStore.putValue("community_user_id", -1)
    }

    /**
     * Example with clickInterval 700: last accepted at 1000, call at 1500 gives 500 < 700, so true
     * and lastClickTime stays 1000; a call at 1800 gives 800, so false and lastClickTime becomes
     * 1800. Rejected calls never extend the window.
     */
    protected fun isFastClick(): Boolean {
        val currentTime = System.currentTimeMillis()
        return if (currentTime - lastClickTime < clickInterval) {
            true
        } else {
            lastClickTime = currentTime
            false
        }
    }

    /**
     * Same rule as isFastClick, but the caller passes the window length.
     */
    protected fun isFastClickWithin(lTime: Long): Boolean {
        val currentTime = System.currentTimeMillis()
        return if (currentTime - lastClickTime < lTime) {
            true
        } else {
            lastClickTime = currentTime
            false
        }
    }
    
    /**
     * 是否在Token过期时关闭当前Activity
     * @return true表示关闭Activity，false表示不关闭（用于tab页面等）
     */
    protected open fun shouldFinishActivity(): Boolean {
        // Read after navigating to /app/login in every session handler here; false leaves the host
        // activity open.
        return true
    }
    
    /**
     * 是否跳转到登录页面
     * @return true表示跳转到登录页面，false表示本地登录
     */
    protected open fun shouldNavigateToLogin(): Boolean {
        // Only the loginRequired handler reads this; with the default false that event does
        // nothing.
        return false
    }
    /**
     * 是否需要登录
     * @return true表示需要登录
     */
    protected open fun isLoginRequired(): Boolean {
        return false
    }
    
    /** 网络变化的回调 */
    override fun onNetworkChanged(isConnected: Boolean) {}

    /**
     * Called for each uiMessage value; the default ignores it.
     */
    open fun onMessage(message: UIMessage) {
    }

    override fun observeInterval() {
        viewModel.observeLiveData(this)
    }

    /**
     * 在 Fragment 生命周期安全执行需要 Context 的操作
     */
    fun Fragment.runIfAttached(block: (Context) -> Unit) {
        // When the fragment is attached with a context, requireContext cannot throw; otherwise the
        // block is skipped and only a warning is logged.
        if (isAdded && !isDetached && context != null) {
            block(requireContext())
        } else {
            Log.w("BaseFragment", "Fragment上下文不可用，已跳过操作")
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireContext is valid here because onCreate runs after attach; initDialog runs after
        // the dialog exists.
        progressDialog = ProgressDialog.Builder(requireContext()).setDefaults().build()
        initDialog()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // 使用反射创建ViewBinding
        val type = javaClass.genericSuperclass as ParameterizedType
        // The generated binding's static inflate(LayoutInflater, ViewGroup, boolean) is looked up;
        // Boolean::class.java is the primitive boolean type, and invoke gets a null receiver
        // because the method is static.
        val vbClass = type.actualTypeArguments[0] as Class<V>
        val method = vbClass.getMethod(
            "inflate",
            LayoutInflater::class.java,
            ViewGroup::class.java,
            Boolean::class.java
        )
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = method.invoke(null, layoutInflater, container, false) as V

        // 初始化ViewModel
        viewModel = ViewModelProvider(this).get(getViewModelClass())

        // ViewModelProvider(this) scopes the ViewModel to the fragment, so a recreated view gets
        // the same instance.
        return bindingNonNull.root
    }

    override fun onDestroyView() {
        progressDialog?.dismiss()
        // The binding is dropped before super so no view references outlive the destroyed view.
        binding = null
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 初始化控件
        initView()
        // 设置监听
        setListener()
        // 初始化数据
        initData()
        // The hooks run in this order: initView, setListener, initData, initViewObservable,
        // observeInterval. The observers below are registered only after all of them.
        initViewObservable()
        // 启动 ViewModel 的定时任务
        observeInterval()
        // 延迟200ms后回调网络状态
        lifecycleScope.launch {
            // Runs in the fragment's lifecycleScope, not the view's, and always reports false once
            // after 200 ms, whatever the real network state.
            delay(200)
            onNetworkChanged(false)
        }


        // 忽略所有消息
        viewModel.uiChangeLiveData.ignoreMessage.observe(viewLifecycleOwner) { }
        
        // 关闭进度
        viewModel.uiChangeLiveData.dismissProgress.observe(viewLifecycleOwner) {
            progressDialog?.dismiss()
        }
        
        // 返回
        viewModel.uiChangeLiveData.goBack.observe(viewLifecycleOwner) {
            activity?.onBackPressed()
        }
        
        // 显示提示
        viewModel.uiChangeLiveData.showToastMessage.observe(viewLifecycleOwner) { msg ->
            Log.i("bieji","it_it_it:"+msg)
            // Empty messages and those of 200 or more characters are dropped; a 199-character
            // message is shown.
            if (msg.isNotEmpty() && msg.length < 200) {
                ToastUtil.show(this, msg)
            }
        }
        
        // 统一消息
        viewModel.uiChangeLiveData.uiMessage.observe(viewLifecycleOwner) { message ->
            onMessage(message)
        }
        
        // 需要登录
        viewModel.uiChangeLiveData.loginRequired.observe(viewLifecycleOwner) {
            if (isDtlincApp())
                return@observe
            
            // Nothing happens unless a subclass overrides shouldNavigateToLogin to return true.
            if (shouldNavigateToLogin()) {
                PageRouter.getInstance().build("/app/login").navigate()
                if (shouldFinishActivity()) {
                    (requireContext() as Activity).finish()
                }
            }
        }
        
        // token过期
        viewModel.uiChangeLiveData.tokenExpired.observe(viewLifecycleOwner) {
            if (isDtlincApp())
                return@observe
            
            // The broadcast goes out before the isLoginOut check, so it is sent even when the user
            // is already logged out; data clearing and the popup happen only otherwise.
            val activity = requireContext() as Activity
            val action = "com.cn.ld.acc.token.expired"
            activity.sendBroadcast(Intent(action))
            if (PreferenceStore.getBoolean("isLoginOut", false) == true) {
                return@observe
            }
            clearUserData()
            
            val tipPopup = TipPopupWithoutCancel(
                requireContext(),
                getString(R.string.dialog_title),
                getString(R.string.dialog_token_expired),
                confirmClick = {
                    PageRouter.getInstance().build("/app/login").navigate()
                    if (shouldFinishActivity()) {
                        (requireContext() as Activity).finish()
                    }
                }
            )
            // Back and outside touches cannot dismiss the popup, so only its confirm button, which
            // navigates to login, closes it.
            XPopup.Builder(requireContext())
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(tipPopup)
                .show()
        }
        
        // loggedInElsewhere
        viewModel.uiChangeLiveData.loggedInElsewhere.observe(viewLifecycleOwner) {
            if (isDtlincApp())
                return@observe
            
            // Unlike token expiry, there is no isLoginOut check: this always broadcasts, clears
            // data and shows the popup.
            val action = "com.cn.ld.acc.login.in.other.phone"
            (requireContext() as Activity).sendBroadcast(Intent(action))
            clearUserData()
            
            val tipPopup = TipPopupWithoutCancelV2(
                requireContext(),
                getString(R.string.log_out_tip),
                getString(R.string.acc_login_in_other_phone),
                getString(R.string.log_in_again),
                confirmClick = {
                    PageRouter.getInstance().build("/app/login").navigate()
                    if (shouldFinishActivity()) {
                        (requireContext() as Activity).finish()
                    }
                }
            )
            XPopup.Builder(requireContext())
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(tipPopup)
                .show()
        }
        
        // accountBanned
        viewModel.uiChangeLiveData.accountBanned.observe(viewLifecycleOwner) {
            if (isDtlincApp())
                return@observe
            
            // No broadcast is sent and no user data is cleared for a banned account.
            val tipPopup = TipPopupWithoutCancel(
                requireContext(),
                getString(R.string.dialog_title),
                getString(R.string.acc_ban),
                confirmClick = {
                    PageRouter.getInstance().build("/app/login").navigate()
                    if (shouldFinishActivity()) {
                        (requireContext() as Activity).finish()
                    }
                }
            )
            XPopup.Builder(requireContext())
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(tipPopup)
                .show()
        }
    }

    /**
     * 检查 Token 是否变化 (子类如有需要请重写 onTokenChanged 方法)
     */
     private var lastToken: String? = null

    // Token变化时通知子类
    protected fun refreshTokenIfChanged() {
        // Example of a later change: lastToken "" and currentToken "abc" differ, so onTokenChanged
        // runs, then "abc" is stored.
        val currentToken: String? = if (CommonController.mIsHaveCommunity) {
            PreferenceStore.getCommunityToken() // 社群Token
        } else {
            PreferenceStore.getToken() // 原始Token
        }
        Log.i("bieji","currentToken present:"+!currentToken.isNullOrEmpty())

        Log.i("bieji","mLastToken present:"+(lastToken != null))
        // The first token seen is only recorded, a missing one as "". onTokenChanged fires only on
        // later differences.
        if (currentToken.orEmpty() != lastToken) {

            if(lastToken == null){
                lastToken = currentToken.orEmpty()
            }else{
                onTokenChanged()
                lastToken = currentToken.orEmpty()
            }

        }
    }
    /**
     * Default no-op; it is called before lastToken takes the new value.
     */
    protected open fun onTokenChanged(){}

    /**
     * Called from onCreate once progressDialog exists.
     */
    override fun initDialog() {

    }

    /**
     * initView, setListener and initData are called from onViewCreated each time a view is
     * created.
     */
    override fun initData() {

    }

    override fun initView() {

    }

    override fun setListener() {

    }
}
