/*
 * Lists the virtual fences of one device and opens the create or edit screen for them. initView
 * decodes the device from the "dev_info" JSON extra into selectedDevice, sets up the list and
 * wires the create button. onResume asks the view model for that device's fences each time the
 * screen comes back to the foreground, so edits made elsewhere show up. Each fenceList emission
 * checks the create button against a limit of three fences and rebuilds the adapter. The adapter's
 * callbacks open the edit screen or forward a toggle to viewModel.fenceSwitch.
 */
package com.jalnenor.fourth.activity

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalnenor.fourth.R
import com.jalnenor.fourth.adapter.FenceManageAdapter
import com.jalnenor.fourth.databinding.ActivityFenceManageLayoutBinding
import com.jalnenor.fourth.entity.DeviceListItemEntity
import com.jalnenor.fourth.model.VirtualFenceModel
import com.jalnenor.fourth.theme.FourthThemedMVActivity
import com.jalnenor.logmanager.util.dpToPx
import com.google.gson.Gson
import kotlin.Throws
import unnamed.FourthThemeApplier
import unnamed.LogHelper
import unnamed.applyActionButton

class FenceManageActivity :
    FourthThemedMVActivity<ActivityFenceManageLayoutBinding, VirtualFenceModel>() {
    private var initialized = false
    /**
     * Null until initView parses the extra, and stays null if the extra is absent. In that case
     * every device field sent onward is null.
     */
    private var selectedDevice: DeviceListItemEntity? = null
    private fun bindCreateFenceClick() {
        binding.createFenceBtn.setOnClickListener { onCreateFenceClick(it) }
    }

    private fun onCreateFenceClick(view: View) {
        // A new fence carries only the device's serial, name and terminal phone. No isEdit flag is
        // put, unlike on the edit path.
        val bundle = Bundle().apply {
            putString("deviceSn", selectedDevice?.deviceSn)
            putString("carName", selectedDevice?.carName)
            putString("terminalPhone", selectedDevice?.terminalPhone)
        }
        val packageContext: Context = this
        val intent = Intent(this, CreateOrEditFenceActivity::class.java).putExtras(bundle)
        if (packageContext is Application) {
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        startActivity(intent)
    }

    override fun initViewObservable() {
        super.initViewObservable()
        viewModel.fenceList.observe(this) { fenceList ->
            val isEmpty = fenceList.isEmpty()
            LogHelper.logDebug("FenceManage empty=$isEmpty count=${fenceList.size}")
            // At three or more fences, creation is blocked. With 3 fences the button is disabled
            // and the tip shown; with 2, the button is enabled and the tip hidden.
            if (fenceList.size >= 3) {
                applyActionButton(
                    binding.createFenceBtn,
                    enabled = false,
                    themeAttr = R.attr.fourthColorActionButton
                )
                binding.notCreateTip.visibility = View.VISIBLE
            } else {
                applyActionButton(
                    binding.createFenceBtn,
                    enabled = true,
                    themeAttr = R.attr.fourthColorActionButton
                )
                binding.notCreateTip.visibility = View.GONE
            }
            // A new adapter is built on every emission, so the list and its click callbacks match
            // the latest data.
            binding.fenceManageRv.adapter =
                FenceManageAdapter(fenceList, { data ->
                    val packageContext: Context = this
                    val bundle = Bundle()
                    // The activity is captured here because inside bundle.run below, this refers
                    // to the Bundle.
                    val mContext = this
                    bundle.run {
                        // isEdit, plus the fence's id, type, radius, location and address, lets
                        // the edit screen prefill an existing fence.
                        putBoolean("isEdit", true)
                        putString("deviceSn", mContext.selectedDevice?.deviceSn)
                        putString("carName", mContext.selectedDevice?.carName)
                        putString("terminalPhone", mContext.selectedDevice?.terminalPhone)
                        putString("fenceName", data.fenceName)
                        putString("location", data.location)
                        putString("formattedAddress", data.formattedAddress)
                        putInt("fenceType", data.fenceType)
                        putInt("id", data.id)
                        putInt("radius", data.radius)
                    }

                    val intent = Intent(
                        mContext,
                        CreateOrEditFenceActivity::class.java
                    )

                    intent.putExtras(bundle)

                    if (packageContext is Application) {
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }

                    packageContext.startActivity(intent)
                }, {
                    // Toggle taps go straight to the view model with the value the adapter passes.
                    viewModel.fenceSwitch(it)
                })
            binding.fenceManageRv.adapter?.notifyDataSetChanged()
        }
    }

    @Throws(PackageManager.NameNotFoundException::class)
    override fun initView() {
        super.initView()
        applyActionButton(
            binding.createFenceBtn,
            themeAttr = R.attr.fourthColorActionButton
        )
        val devStr = intent.getStringExtra("dev_info")

        selectedDevice = Gson().fromJson(devStr, DeviceListItemEntity::class.java)
        getTitleBar().setTitle(getString(R.string.fence_manage))
        binding.fenceManageRv.layoutManager = LinearLayoutManager(this)
        binding.fenceManageRv.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                // Adds 12 dp, converted to pixels, below each row as spacing.
                outRect.bottom = dpToPx(baseContext, 12f)
            }
        })

        bindCreateFenceClick()
    }


    override fun onResume() {
        super.onResume()
        // toString turns a null serial into the text "null", so the request is still sent when no
        // device was passed.
        viewModel.getFenceList(selectedDevice?.deviceSn.toString())
    }

}
