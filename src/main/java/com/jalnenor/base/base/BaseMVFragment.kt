/*
 * Base fragment that builds its view binding and view model from the two type arguments a concrete
 * subclass passes in, then wires the view model's UI events to the screen. The binding is created
 * in onCreateView, the progress dialog and initParam run in onCreate, and onViewCreated runs the
 * subclass hooks before it subscribes to every uiChangeLiveData event. The binding and dialog are
 * owned by the view lifecycle and released in onDestroyView.
 */
package com.jalnenor.base.base

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding

import cn.com.jalnenor.common_res.R
import com.jalnenor.common_xpopup.XPopup

import com.alibaba.android.arouter.launcher.ARouter
import com.jalnenor.util.toastStr
import com.jalnenor.common_xpopup.tips.TipPopupWithoutCancel

import java.lang.reflect.ParameterizedType
import unnamed.UIMessage

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

abstract class BaseMVFragment<V : ViewBinding, VM : BaseViewModel> : Fragment(),
    IBaseView {

    private var _binding: V? = null
    /**
     * Throws before onCreateView has run or after onDestroyView, because _binding is null at those
     * times.
     */
    val binding: V get() = _binding!!
    lateinit var viewModel: VM
        protected set
    var progressDialog: ProgressDialog? = null
        protected set

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding class is the first type argument; its static inflate method is called reflectively
        val type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
        // Looks up the static inflate(LayoutInflater, ViewGroup, boolean) method on the binding
        // class named by the first type argument.
        val method = (type as Class<*>).getMethod(
            "inflate",
            LayoutInflater::class.java, ViewGroup::class.java,
            Boolean::class.javaPrimitiveType
        )
        // Passing false leaves the root unattached, because the fragment hands the root back to
        // the framework itself. The fragment's own layoutInflater is used rather than the inflater
        // parameter.
        _binding = method.invoke(null, layoutInflater, container, false) as V
        // The ViewModelProvider is given the fragment, so the view model is scoped to this
        // fragment and not to its activity.
        viewModel = ViewModelProvider(this).get(getViewModelClass())
        return binding.root
    }
    private fun getViewModelClass(): Class<VM> {
        val superclass = javaClass.genericSuperclass
        val actualTypeArguments = (superclass as ParameterizedType).actualTypeArguments

        // This works only when the concrete subclass extends this class directly with real classes
        // as both arguments. An intermediate generic class gives a type variable instead, which
        // ends here with the exception.
        return if (actualTypeArguments.size > 1 && actualTypeArguments[1] is Class<*>) {
            actualTypeArguments[1] as Class<VM>
        } else {
            throw IllegalArgumentException("Invalid ViewModel type parameter")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The dialog is built before any view exists, so the null branch in the show observer is
        // only a fallback.
        progressDialog = ProgressDialog.Builder(requireContext()).noClose().get()
        initParam()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Subclass hooks run in this fixed order, and all of them run before the event observers
        // below are registered.
        initView()
        setListener()
        initData()
        initViewObservable()
        // After 200 ms the fragment reports itself offline once. lifecycleScope cancels this call
        // if the fragment is destroyed first.
        lifecycleScope.launch {
            delay(200)
            netWorkChange(false)
        }
        //注册UI事件
        viewModel.uiChangeLiveData.showDialogEvent.observe(
            viewLifecycleOwner
        ) {
            if (progressDialog != null) {
                progressDialog?.show()
            } else {
                progressDialog = ProgressDialog.newBuilder(requireActivity()).noClose().get()
                progressDialog?.show()
            }
        }
        viewModel.uiChangeLiveData.dismissDialogEvent.observe(viewLifecycleOwner
        ) {
            if (progressDialog != null) {
                progressDialog?.dismiss()
            }
        }
        // A finish request is handled as a back press on the host activity, so nothing happens if
        // the fragment is detached.
        viewModel.uiChangeLiveData.finishEvent.observe(viewLifecycleOwner
        ) { activity?.onBackPressed() }

        viewModel.uiChangeLiveData.toastEvent.observe(viewLifecycleOwner) { event ->
            if (event.isNotEmpty()) {
                // Empty strings are ignored, so no blank toast is shown.
                toastStr(this, event)
            }
        }

        // 在Fragment的LiveData观察器中
        viewModel.uiChangeLiveData.uiMessageEvent.observe(
            viewLifecycleOwner
        ) { message ->
            // 处理具体事件
            handleEvent(message)
        }

        // The host activity is told by broadcast, then a popup the user cannot drag away or
        // dismiss by an outside touch is shown. Its confirm opens the login route and finishes the
        // host activity.
        viewModel.uiChangeLiveData.tokenExpiredEvent.observe(
            viewLifecycleOwner
        ) {
            (requireContext() as Activity).sendBroadcast(Intent("com.cn.ld.acc.token.expired"))
            val tipPopup = TipPopupWithoutCancel(
                requireContext(), getString(R.string.dialog_title),
                getString(R.string.dialog_token_expired),
                confirmClick = {
                    ARouter.getInstance().build("/app/login").navigation()
                    (requireContext() as Activity).finish()
                }
            )
            XPopup.Builder(requireContext())
                .dismissOnTouchOutside(false)
                .enableDrag(false)
                .asCustom(tipPopup).show()
        }

        viewModel.uiChangeLiveData.accLoginInOtherPhoneEvent.observe(
            viewLifecycleOwner
        ) {
            (requireContext() as Activity).sendBroadcast(Intent("com.cn.ld.acc.login.in.other.phone"))
            val tipPopup = TipPopupWithoutCancel(
                requireContext(), getString(R.string.dialog_title),
                getString(R.string.acc_login_in_other_phone),
                confirmClick = {
                    ARouter.getInstance().build("/app/login").navigation()
                    (requireContext() as Activity).finish()
                }
            )
            XPopup.Builder(requireContext())
                .dismissOnTouchOutside(false)
                .enableDrag(false)
                .asCustom(tipPopup).show()
        }

        // This is the same forced-login popup as the one above, but no broadcast is sent.
        viewModel.uiChangeLiveData.accBanEvent.observe(
            viewLifecycleOwner
        ) {
            val tipPopup = TipPopupWithoutCancel(
                requireContext(), getString(R.string.dialog_title),
                getString(R.string.acc_ban),
                confirmClick = {
                    ARouter.getInstance().build("/app/login").navigation()
                    (requireContext() as Activity).finish()
                }
            )
            XPopup.Builder(requireContext())
                .dismissOnTouchOutside(false)
                .enableDrag(false)
                .asCustom(tipPopup).show()
        }
    }

    override fun initParam() {

    }

    override fun initData() {

    }

    override fun initView() {

    }

    override fun netWorkChange(isConnected: Boolean) {

    }

    override fun setListener() {

    }

    override fun initViewObservable() {
        // Subclasses that override this should call super, or the view model's own observers are
        // never attached.
        viewModel.observeLiveData(this)
    }

    override fun onDestroyView() {
        // The dialog is dismissed and the binding dropped before super, so no view is kept past
        // the view's lifetime.
        progressDialog?.dismiss()
        _binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    // 可以在子类中覆盖此方法处理特定事件
    open fun handleEvent(message: UIMessage) {
        // 默认空实现
    }
}
