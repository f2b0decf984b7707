/*
 * Shows a bottom dialog offering an update described by a ShowBinInfo: the current version, the
 * new version and a list of release notes. The notes string from the update item is split on '#'
 * into one list row each. Cancel only closes the dialog. Update closes it and starts UpdateAty2
 * with wifi_ssid and wifi_pwd extras taken from the public fields, which stay null unless a caller
 * sets them before the click.
 */
package cn.com.jalnenor.ota_tool

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import cn.com.jalnenor.baselib.base.BaseBottomDialog
import cn.com.jalnenor.ota_tool.bean.ShowBinInfo
import cn.com.jalnenor.ota_tool.databinding.LayoutUpdateDialogBinding
import cn.com.jalnenor.ota_tool.update.UpdateAty2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import unnamed.LogHelper
import unnamed.OtaDialogThemeApplier.applyUpdateDialogTheme

class UpdateDialog constructor(val binInfo: ShowBinInfo) : BaseBottomDialog<LayoutUpdateDialogBinding>(20f) {

    /**
     * Read only when the update button is clicked, so a value set any time before that click is
     * passed on.
     */
    var wifiSsid: String? = null
    var wifiPassword: String? = null


    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): LayoutUpdateDialogBinding {
        return LayoutUpdateDialogBinding.inflate(inflater, container, false)
    }


    override fun initView() {
        binding.tvUpdateVersion1.text =
            getString(R.string.curr_ver) + "：" + binInfo.getVersionInfoBean().getString()
        binding.tvUpdateVersion2.text =
            getString(R.string.new_ver_new) + binInfo.getUpdateInfoItem().getVer()

        val update_adapter =
            object : BaseQuickAdapter<String, BaseViewHolder>(R.layout.list_item_1) {
                override fun convert(holder: BaseViewHolder, item: String) {
                    holder.setText(
                        R.id.text_tttttt,
                        item
                    )
                }
            }

        val logRv = binding.updateKnowRecyclerView
        logRv.setHasFixedSize(true)
        logRv.layoutManager = LinearLayoutManager(getActivity())
        logRv.adapter = update_adapter

        val updateContent = binInfo.getUpdateInfoItem().getContent()
        // Example: "A#B" gives rows "A" and "B", while "A##" gives "A" plus two empty rows,
        // because split keeps empty pieces; a string without '#' gives a single row.
        val txtArray: MutableList<String> = if (updateContent.contains("#")) {
            val sWifi: List<String> = updateContent.split("#")
            sWifi.toMutableList()
        } else {
            mutableListOf(updateContent)
        }
        update_adapter.setList(txtArray)
        binding.knowTvUpdateCancel.setOnClickListener {
            dismiss()
        }
        binding.knowTvUpdate.setOnClickListener {
            dismiss()
           // If the dialog has no activity at this point, the click only dismisses it and nothing
           // is started.
           getActivity()?.let { activityContext: Context ->
                val bundle = Bundle().apply {
                    putString("wifi_ssid", wifiSsid)
                    putString("wifi_pwd", wifiPassword)
                }
                LogHelper.logError("跳转页面到：${UpdateAty2::class.simpleName}")
                val intent = Intent(activityContext, UpdateAty2::class.java)
                // A null SSID or password is still put into the bundle, under its key with a null
                // value.
                intent.putExtras(bundle)
                if (activityContext is Application) {
                    //如果是application，需要添加进一个新的task里
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                activityContext.startActivity(intent)
            }
        }
        applyUpdateDialogTheme(binding)
    }

}
