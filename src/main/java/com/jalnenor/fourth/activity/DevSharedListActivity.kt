/*
 * Lists the accounts a device is shared with and lets the user add a share, rename one or unbind
 * one. initView parses the device from the "dev_info" JSON extra and builds the adapter, and
 * onResume reloads the shares from the view model using the device serial. The adapter's edit and
 * unbind clicks record the item's index and open a popup, and the popup sends the request through
 * the view model. The matching result observer then patches the recorded row when the result is
 * null, or shows an error toast otherwise.
 */
package com.jalnenor.fourth.activity

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalnenor.commen_tools.netutil.NetworkUtil
import com.jalnenor.common_xpopup.MeKnowPopup
import com.jalnenor.common_xpopup.XPopup
import com.jalnenor.common_xpopup.impl.DeleteConfirmPopupView
import com.jalnenor.common_xpopup.impl.RenamePopupView
import com.jalnenor.fourth.R
import com.jalnenor.fourth.adapter.DevSharedListAdapter
import com.jalnenor.fourth.databinding.ActivityDevSharedListBinding
import com.jalnenor.fourth.entity.DevSharedEntity
import com.jalnenor.fourth.entity.DeviceListItemEntity
import com.jalnenor.fourth.entity.DeviceListItemEntityKt.getEmptyDeviceListItemEntity
import com.jalnenor.fourth.model.DevSharedListModel
import com.jalnenor.fourth.showLoginTipPopup
import com.jalnenor.fourth.theme.FourthThemedMVActivity
import com.google.gson.Gson
import kotlinx.coroutines.launch
import unnamed.DarkModeUtils
import unnamed.ToastUtil

class DevSharedListActivity :
    FourthThemedMVActivity<ActivityDevSharedListBinding, DevSharedListModel>() {

    private var deviceInfo: DeviceListItemEntity? = null
    private var adapter: DevSharedListAdapter? = null
    private var alias: String? = null
    private val tag = "DevSharedListActivity"
    /**
     * Passed to the adapter in initView and afterwards only cleared, refilled or shrunk in place,
     * never reassigned.
     */
    private var sharedList: MutableList<DevSharedEntity> = mutableListOf()
    /**
     * Index of the entry being renamed, or -1 when no rename is pending. It is set by the edit
     * listener and reset after a successful rename.
     */
    private var clickedPosition = -1
    /**
     * Index of the entry being unbound, or -1 when none is pending. It is set by the unbind
     * listener and reset after a successful unbind.
     */
    private var unbindPosition = -1

    private fun setupTitleBar() {
        getTitleBar().setTitle(getString(R.string.dev_shared_list))
        val ivAdd =
            getTitleBar().addRightImage(R.mipmap.icon_add_shared)
        ivAdd.setColorFilter(
            DarkModeUtils.resolveColor(
                this,
                R.attr.fourthColorTextPrimary
            )
        )
        // The title-bar add icon goes through the same limit and network checks as the bottom
        // share button.
        ivAdd.setOnClickListener {
            startShared()
        }
    }

    private fun showRenameDialog(sharedInfo: DevSharedEntity) {
        val renamePopupView = RenamePopupView(this)
        renamePopupView.setCancelText(resources.getString(R.string.dialog_cancel))
        renamePopupView.setMaxLength(20)
        renamePopupView.setTexts(resources.getString(R.string.shared_edit_title),
            sharedInfo.shareAlias,
            resources.getString(R.string.shared_edit_hint))
        renamePopupView.setSaveText(getString(R.string.dialog_confirm))
        // The typed text is kept in alias so the aliasResult observer can write it into the list
        // entry once the update reports success.
        renamePopupView.setResultListener { content ->
            alias = content
            renameShared(sharedInfo, content)
        }
        XPopup.Builder(this).dismissOnBackPressed(false).dismissOnTouchOutside(false)
            .asCustom(renamePopupView).show()
    }

    private fun showPermissionTips() {
        val title = resources.getString(R.string.shared_permission_title)
        val content = resources.getString(R.string.shared_permission_tips)
        // The callback is empty, so the popup only shows the permission text and then closes.
        val meKnowPopup = MeKnowPopup(this, title, content, 2, true) {
        }
        XPopup.Builder(this).dismissOnBackPressed(false).dismissOnTouchOutside(false)
            .asCustom(meKnowPopup).show()
    }

    private fun showUnbindConfirm(id: Int) {
        val shareTip = DeleteConfirmPopupView(this)
        shareTip.setTitleAndContent(resources.getString(R.string.shared_unbind_title),
            resources.getString(R.string.shared_unbind_tips))
        shareTip.setResultListener {
            // The outcome arrives through unbindResult, which removes the row at the
            // unbindPosition recorded when the item was clicked.
            viewModel.unbindShared(id)
        }
        XPopup.Builder(this).dismissOnBackPressed(false).dismissOnTouchOutside(false)
            .asCustom(shareTip).show()
    }

    private fun startShared() {
        // When five shares are already listed, a toast is shown and the share screen is not
        // opened.
        if (sharedList.size == 5) {
            ToastUtil.showToast(this, resources.getString(R.string.shared_max_tips))
            return
        }
        lifecycleScope.launch {
            // Without internet access, the login tip popup is shown and nothing is launched.
            if (!NetworkUtil.hasInternet()) {
                showLoginTipPopup(this@DevSharedListActivity)
                return@launch
            }

            val context: Context = this@DevSharedListActivity
            val bundle = Bundle()
            // The device is sent on under the same "dev_info" key this activity reads. Gson writes
            // a null deviceInfo as the JSON text null.
            bundle.putString("dev_info", Gson().toJson(deviceInfo))
            val intent = Intent(this@DevSharedListActivity, DevSharedActivity::class.java)
            intent.putExtras(bundle)
            if (context is Application) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            context.startActivity(intent)
        }

    }

    private fun renameShared(sharedInfo: DevSharedEntity, name: String) {
        viewModel.updateAlias(sharedInfo.deviceId, name, sharedInfo.shareId)
    }

    override fun initViewObservable() {
        super.initViewObservable()
        // A null list shows the empty view but leaves sharedList and the adapter rows as they
        // were.
        viewModel.sharedList.observe(this, Observer { list ->
            if (list != null) {
                sharedList.clear()
                // Copying with toList keeps later removals from sharedList out of the list held by
                // the view model.
                sharedList.addAll(list.toList())
                if(sharedList.size == 0){
                    binding.clSharedEmpty.visibility = View.VISIBLE
                }else{
                    binding.clSharedEmpty.visibility = View.GONE
                }
                // For example, three shares and a maximum of 5 format with the arguments "3" and
                // 5.
                binding.tvSharedNum.text = getString(R.string.dev_shared_str,sharedList.size.toString(),deviceInfo?.deviceShareMaxCount)
                // The whole contents were replaced, so every row is redrawn.
                adapter?.notifyDataSetChanged()
            } else {
                binding.clSharedEmpty.visibility = View.VISIBLE
            }
        })

        viewModel.aliasResult.observe(
            this,
            Observer { aliaStr ->
                Log.i(tag, "updateAlias:$aliaStr")
                // A null result counts as success. Any non-null value is only logged and followed
                // by a generic error toast.
                if (aliaStr == null) {
                    if(clickedPosition > -1){
                        // alias was set in the rename dialog just before the request was sent.
                        sharedList[clickedPosition].shareAlias = alias.toString()
                        adapter?.notifyItemChanged(clickedPosition)
                        clickedPosition = -1
                    }
                } else {
                    ToastUtil.showToast(
                        this@DevSharedListActivity,
                        resources.getString(R.string.shared_edit_error)
                    )
                }
            }
        )

        viewModel.unbindResult.observe(
            this,
            Observer { unbindStr ->
                Log.i(tag, "unbindShared:$unbindStr")
                if (unbindStr == null) {
                    if(unbindPosition > -1){
                        // With four entries, unbinding index 2 removes that row and leaves three.
                        // The counter is then rebuilt with "3".
                        adapter?.notifyItemRemoved(unbindPosition)
                        sharedList.removeAt(unbindPosition)
                        unbindPosition = -1
                        if(sharedList.size == 0){
                            binding.clSharedEmpty.visibility = View.VISIBLE
                        }else{
                            binding.clSharedEmpty.visibility = View.GONE
                        }
                        binding.tvSharedNum.text = getString(R.string.dev_shared_str,sharedList.size.toString(),deviceInfo?.deviceShareMaxCount)
                    }
                } else {
                    ToastUtil.showToast(
                        this@DevSharedListActivity,
                        resources.getString(R.string.shared_unbind_error)
                    )
                }
            }
        )
    }

    override fun initView() {
        super.initView()
        setupTitleBar()
        val devInfo = intent.getStringExtra("dev_info")
        // Malformed JSON falls back to an empty entity. A missing extra makes Gson return null, so
        // onResume loads nothing.
        deviceInfo = try {
            Gson().fromJson(devInfo, DeviceListItemEntity::class.java)
        } catch (e: Exception) {
            getEmptyDeviceListItemEntity()
        }
        Log.e(tag, "devInfo = $devInfo")

        adapter = DevSharedListAdapter(sharedList)
        adapter?.setOnUnbindListener {
            // indexOf matches with equals, so among equal entries the first index is recorded.
            unbindPosition = sharedList.indexOf(it)
            showUnbindConfirm(it.shareId)
        }
        adapter?.setOnEditListener {
            clickedPosition = sharedList.indexOf(it)
            showRenameDialog(it)
        }

        binding.rvSharedList.layoutManager = LinearLayoutManager(this)
        binding.rvSharedList.adapter = adapter
        // With no animator, the remove and change notifications redraw rows without item
        // animations.
        binding.rvSharedList.itemAnimator = null
    }

    override fun onResume() {
        super.onResume()
        // Because this runs on every resume, the list is reloaded after returning from the share
        // screen. A null deviceInfo or serial skips the load.
        deviceInfo?.deviceSn?.let { viewModel.loadSharedList(it) }
    }

    override fun setListener() {
        super.setListener()
        binding.ivPermission.setOnClickListener { showPermissionTips() }

        binding.tvPermissionDesc.setOnClickListener { showPermissionTips() }

        binding.tvSharedBtn.setOnClickListener { startShared() }
    }

}
