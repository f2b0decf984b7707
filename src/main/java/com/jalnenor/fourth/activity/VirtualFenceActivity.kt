/*
 * Shows a device's fence warnings in a selectable list, lets the user delete warnings, and opens
 * the detail, fence management and fence creation screens. initView reads the device JSON from the
 * "dev_info" extra, sets canManage from its shareStatus, wires the title icon and buttons, and
 * builds the popups through initDialog. initData puts an adapter over the shared warningList and
 * observes the view model's two lists. onResume then requests both lists for the device. The
 * deleteMode and allSelected flags are shared by the title icon handler, the bottom bar and
 * onThemeApplied, which restyles them after a theme change.
 */
package com.jalnenor.fourth.activity

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalnenor.common_xpopup.XPopup
import com.jalnenor.common_xpopup.core.BasePopupView
import com.jalnenor.fourth.R
import com.jalnenor.fourth.adapter.FenceWarningAdapter
import com.jalnenor.fourth.databinding.ActivityVirtualFenceBinding
import com.jalnenor.fourth.entity.DeviceListItemEntity
import com.jalnenor.fourth.entity.FenceWarningEntity
import com.jalnenor.fourth.model.VirtualFenceModel
import com.jalnenor.fourth.theme.FourthThemedMVActivity
import com.jalnenor.fourth.view.AlertPopupView
import com.jalnenor.fourth.view.FenceGuidePopupView
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import unnamed.PreferenceStore
import unnamed.LogHelper
import unnamed.ThemeResUtils
import unnamed.ThemeUtils3

class VirtualFenceActivity : FourthThemedMVActivity<ActivityVirtualFenceBinding, VirtualFenceModel>() {
    /**
     * Whether the edit bottom bar and adapter selection mode are active; toggled by the title icon
     * and reset to false in onPause and when deleting empties the list.
     */
    private var deleteMode = false
    private lateinit var deleteFencePopup: BasePopupView
    /**
     * True when every warning is selected; flipped by the select-all button and recomputed on each
     * item toggle.
     */
    private var allSelected = false
    private var deviceEntity: DeviceListItemEntity? = null
    private lateinit var fenceGuidePopup: BasePopupView
    private lateinit var expiredPopup: BasePopupView
    /**
     * The same instance is handed to the adapter as its data, so the observer refills it in place
     * and only calls notifyDataSetChanged.
     */
    private val warningList = ArrayList<FenceWarningEntity>()
    /**
     * False when no device was parsed or its shareStatus is not 0; then edit mode, the title icon,
     * the guide popup and the manage entry are all withheld.
     */
    private var canManage = true

    /**
     * Preference flag that stops the first-entry guide; set when the guide is closed or when any
     * fence already exists.
     */
    val firstEnterKey = "is_first_enter_fence"

    /**
     * The themed attribute is resolved on each call, so onThemeApplied can call this again to pick
     * up the new theme's image.
     */
    private fun updateSelectAllIcon(selected: Boolean) {
        val attr = if (selected) {
            R.attr.fourthImgFenceWarningSelected
        } else {
            R.attr.fourthImgFenceWarningDefault
        }
        ThemeResUtils.setImageAttr(binding.selectAllBtn, attr)
    }

    private fun getHeaderDeleteIconRes(): Int {
        return ThemeResUtils.getAttrResId(this, R.attr.fourthImgFenceHeaderDelete)
    }

    private fun getExitEditIconRes(): Int {
        return ThemeResUtils.getAttrResId(this, R.attr.fourthImgFenceExitEdit)
    }

    fun doNothing() {}

    private fun bindClickListeners() {
        binding.selectAllBtn.setOnClickListener {
            // Flips the flag first, then either selects or clears every item, so the count and
            // icon match the new state.
            allSelected = !allSelected
            if (allSelected) {
                (binding.fenceWarningRv.adapter as FenceWarningAdapter).selectAll()
            } else {
                (binding.fenceWarningRv.adapter as FenceWarningAdapter).clearSelection()
            }
            refreshSelection(allSelected)
        }
        binding.deleteBtn.setOnClickListener {
            deleteFencePopup.show()
        }
        binding.fenceManage.setOnClickListener {
            val bd = Bundle()
            // The device is passed on as JSON under the same "dev_info" key this screen reads in
            // initView.
            bd.putString("dev_info", Gson().toJson(deviceEntity))
            val context: Context = this
            val intent = Intent(context, FenceManageActivity::class.java)
            intent.putExtras(bd)
            if (context is Application) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            context.startActivity(intent)
        }
    }

    /**
     * Builds the delete confirmation; on confirm the selected ids go to the view model and the
     * rows are removed from the adapter at once, without waiting for the next list load.
     */
    private fun initDeleteFenceDialog() {
        val alertPopup = AlertPopupView(
            context = this,
            title = getString(R.string.four_dialog_title),
            content = getString(R.string.sure_delete_selected_fence_warning),
            startBtnText = getString(R.string.dialog_cancel),
            endBtnText = getString(R.string.delete),
            confirmClick = {
            val adapter = binding.fenceWarningRv.adapter as FenceWarningAdapter
            val selectedItems = adapter.selectedItems
            val selectedIds = selectedItems.map { it.id }.toMutableList()

            if (selectedIds.isNotEmpty()) {
                viewModel.deleteFenceWarning(selectedIds)
                (binding.fenceWarningRv.adapter as FenceWarningAdapter).removeSelected()
            }

            if ((binding.fenceWarningRv.adapter as FenceWarningAdapter).data.isEmpty()) {
                binding.fenceWarningRv.setBackgroundColor(Color.TRANSPARENT)
                (binding.fenceWarningRv.adapter as FenceWarningAdapter).setEditMode(false)
                getTitleBar().setRightIcon(getHeaderDeleteIconRes())
                deleteMode = false
                refreshSelection(false)
                binding.editBottomBar.visibility = View.GONE
            }

            updateSelectedCount()
        },
        )
        // Back press and outside touches are disabled, so only the popup's own buttons close it.
        deleteFencePopup = XPopup.Builder(this).dismissOnBackPressed(false).dismissOnTouchOutside(false).asCustom(alertPopup)
    }

    @SuppressLint("MissingInflatedId")
    override fun initDialog() {
        val guidePopupView = FenceGuidePopupView(
            context = this,
            createFence = {
                val context: Context = this
                val bd = Bundle()
                bd.putString("deviceSn", deviceEntity?.deviceSn)
                bd.putString("carName", deviceEntity?.carName)
                bd.putString("terminalPhone", deviceEntity?.terminalPhone)
                val intent = Intent(this, CreateOrEditFenceActivity::class.java)
                intent.putExtras(bd)
                if (context is Application) {
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                context.startActivity(intent)
            },
            onClose = {
                // 标记已查看过，之后不再弹出
                PreferenceStore.putValue(firstEnterKey, true)
            }
        )
        // 使用 XPopup.Builder 构建弹窗
        fenceGuidePopup = XPopup.Builder(this)
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
            .asCustom(guidePopupView) // 指定弹窗要显示的视图
        // These calls assign the lateinit popups; any click or observer that shows one before this
        // runs throws UninitializedPropertyAccessException.
        initDeleteFenceDialog()
        initExpiredDialog()
    }

    private fun initExpiredDialog() {
        val expiredPopupView = com.jalnenor.fourth.view.ExpiredPopupView(context = this)
        expiredPopup = XPopup.Builder(this)
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
            .hasShadowBg(false)
            .asCustom(expiredPopupView)
    }

    /**
     * Keeps the count label, delete button state and select-all icon in step after any selection
     * change.
     */
    private fun refreshSelection(isAllSelect: Boolean) {
        updateSelectedCount()
        updateSelectAllIcon(isAllSelect)
    }

    /**
     * Entering edit mode resets the select-all state and shows a count of 0 with a disabled delete
     * button. The adapter's flag is read from deleteMode rather than the parameter, so callers set
     * deleteMode before calling.
     */
    private fun setEditMode(model: Boolean) {
        // Non-managers never see the bottom bar, so nothing here changes for them.
        if (!canManage) {
            return
        }
        if (model) {
            getTitleBar().setRightIcon(getExitEditIconRes())
            binding.editBottomBar.visibility = View.VISIBLE
            allSelected = false
            binding.selectCount.text = getString(R.string.selected_number, 0)
            updateSelectAllIcon(false)
            updateDeleteButton(false)
        } else {
            getTitleBar().setRightIcon(getHeaderDeleteIconRes())
            binding.editBottomBar.visibility = View.GONE
        }
        (binding.fenceWarningRv.adapter as FenceWarningAdapter).setEditMode(deleteMode)
    }

    @SuppressLint("StringFormatMatches")
    private fun updateSelectedCount() {
        val adapter = binding.fenceWarningRv.adapter as FenceWarningAdapter
        // For example, 3 selected items give the selected_number text with 3 and an enabled delete
        // button, while 0 gives 0 and a disabled one.
        val count = adapter.selectedItems.size
        binding.selectCount.text = getString(R.string.selected_number, count)
        updateDeleteButton(count > 0)
    }

    /**
     * Background and tint both follow the enabled state, and the image attribute stays the same.
     * isEnabled is set last so onThemeApplied can read it back as the current state.
     */
    private fun updateDeleteButton(enabled: Boolean) {
        val btnAttr = if (enabled) {
            R.attr.fourthImgFenceDeleteBackground
        } else {
            R.attr.fourthImgFenceDeleteBackgroundDisabled
        }
        val textColor = if (enabled) {
            R.attr.fourthColorFenceDeleteText
        } else {
            R.attr.fourthColorFenceDeleteTextDisabled
        }.let { ThemeUtils3.resolveColor(this, it) }
        binding.deleteBtn.setBackgroundResource(ThemeResUtils.getAttrResId(this, btnAttr))
        ThemeResUtils.setImageAttr(binding.deleteBtnImg, R.attr.fourthImgFenceDelete)
        binding.deleteBtnImg.setColorFilter(textColor)
        binding.deleteBtnTxt.setTextColor(textColor)
        binding.deleteBtn.isEnabled = enabled
    }

    override fun shouldInitImmersionBar() = true
    override fun isStatusBarViewVisible() = true

    override fun initData() {
        super.initData()
        binding.fenceWarningRv.adapter = FenceWarningAdapter(
            data = warningList,
            itemClick = { position ->
                if (warningList[position].expired == 0) {
                    val context: Context = this
                    val bd = Bundle()
                    bd.putInt("fence_warning_id", warningList[position].id)
                    bd.putString("dev_info", Gson().toJson(deviceEntity))
                    val intent = Intent(this, FenceWarningDetails::class.java)
                    intent.putExtras(bd)
                    if (context is Application) {
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                    context.startActivity(intent)
                } else {
                    expiredPopup.show()
                }
            },
            editItemClick = { _ ->
                allSelected = true
                val adapter = binding.fenceWarningRv.adapter as FenceWarningAdapter
                for (item in adapter.data) {
                    if (!item.isSelect) {
                        allSelected = false
                    }
                }
                refreshSelection(allSelected)
            })

        // Sets the initial count of 0 and disables the delete button before any data arrives.
        updateSelectedCount()
        viewModel.fenceWarningList.observe(this) { data ->
            LogHelper.logDebug("VirtualFence warning empty=${data.isEmpty()} count=${data.size}")
            binding.fenceWarningRv.setBackgroundColor(Color.TRANSPARENT)
            // The list is cleared and refilled rather than replaced, because the adapter holds
            // this same list.
            warningList.clear()
            warningList.addAll(data)
            (binding.fenceWarningRv.adapter as FenceWarningAdapter).notifyDataSetChanged()
            updateSelectedCount()
        }
        viewModel.fenceList.observe(this) { data ->
            if (data.isEmpty()) {
                if (PreferenceStore.getBoolean(firstEnterKey, false) != true && canManage) {
                    LogHelper.logDebug("VirtualFence show first-entry guide")
                    fenceGuidePopup.show()
                }
            } else {
                PreferenceStore.putValue(firstEnterKey, true)
            }
        }
    }

    override fun initView() {
        super.initView()
        deviceEntity = Gson().fromJson(
            intent.getStringExtra("dev_info"),
            DeviceListItemEntity::class.java
        )
        // A missing or unparsable "dev_info" leaves deviceEntity null, which counts as not
        // manageable.
        canManage = deviceEntity != null && deviceEntity!!.shareStatus == 0
        getTitleBar().setTitle(getString(R.string.electronic_fence))
        
        ThemeResUtils.setImageAttr(binding.imageView5, R.attr.fourthImgFenceManage)

        if (canManage) {
            getTitleBar().setRightIcon(getHeaderDeleteIconRes()).setOnClickListener {
                deleteMode = !deleteMode
                val adapter = binding.fenceWarningRv.adapter as FenceWarningAdapter
                // With nothing to edit, a toast is shown and deleteMode is put back to false so
                // the next tap starts from the same state.
                if (adapter.data.isEmpty()) {
                    ToastUtils.make()
                        .setGravity(Gravity.CENTER, 0, 0)
                        .setBgColor(ContextCompat.getColor(baseContext, android.R.color.black))
                        .setTextColor(ContextCompat.getColor(baseContext, android.R.color.white))
                        .show(getString(R.string.no_delete_fence_item))
                    deleteMode = false
                    return@setOnClickListener
                }
                setEditMode(deleteMode)
            }
        } else {
            // Viewers of a shared device get neither the manage entry nor the edit icon.
            binding.fenceManage.visibility = View.GONE
        }

        binding.fenceWarningRv.layoutManager = LinearLayoutManager(this)

        bindClickListeners()
        initDialog()
    }

    /**
     * Themed images and colors were resolved when they were set, so each must be reapplied from
     * the current state after a theme switch.
     */
    override fun onThemeApplied() {
        ThemeResUtils.setImageAttr(binding.imageView5, R.attr.fourthImgFenceManage)
        if (canManage) {
            getTitleBar().setRightIcon(if (deleteMode) getExitEditIconRes() else getHeaderDeleteIconRes())
        }
        updateDeleteButton(binding.deleteBtn.isEnabled)
        updateSelectAllIcon(allSelected)
    }

    override fun onPause() {
        super.onPause()
        deleteMode = false
        // Leaves edit mode whenever the screen is covered, so it always comes back in normal mode.
        setEditMode(false)
        (binding.fenceWarningRv.adapter as FenceWarningAdapter).setEditMode(false)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, so fences created or changed in the screens
        // opened from here show up when the user comes back.
        viewModel.getFenceWarningList(deviceEntity?.terminalPhone.toString())
        viewModel.getFenceList(deviceEntity?.deviceSn.toString())
    }
}
