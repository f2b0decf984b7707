/*
 * Shows a single-choice list in a centered dialog and reports the confirmed choice to an
 * ItemClickListener. setAdapterList turns raw option strings into ItemBean rows, using display
 * text for known values, marks the row equal to pos and builds the adapter. It must run before
 * initView, because initView attaches that adapter and reads title. A tap on a row moves the check
 * mark to it. Confirm sends the index, the title and the raw string to the listener, then
 * dismisses.
 */
package com.brisarel.motorcyclelib.util

import android.annotation.SuppressLint
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import cn.com.privemex.global.GlobalApplication
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import cn.com.jalnenor.baselib.base.BaseCenterDialog
import com.brisarel.motorcyclelib.R
import com.brisarel.motorcyclelib.databinding.LayoutPopList2Binding

class PopListDialog : BaseCenterDialog<LayoutPopList2Binding>() {
    private var itemClickListener: ItemClickListener? = null

    /**
     * The checked row; it changes in setAdapterList and on each tap.
     */
    var selectedItem: ItemBean?=null
    /**
     * Stays 0 when no row matched pos.
     */
    var selectedIndex: Int = 0
    var adapter: BaseQuickAdapter<ItemBean, BaseViewHolder>? = null

    /**
     * Besides the header text, this picks the mode: "声控指令" hides the buttons and the header, and
     * "声控指令" and "声控词条" both hide the checkboxes.
     */
    var title: String = ""
    /**
     * Only written when pos is non-null.
     */
    var selectedValue = ""

    @SuppressLint("NotifyDataSetChanged")
    fun setAdapterList(list: ArrayList<String>, pos: String?, title: String) {
        // Maps known raw values to localized strings. For example, "4hour" becomes the
        // settings_time_lapse_parking_mode_4 text, an unknown value comes back unchanged, and null
        // gives null, so the caller's ?: value falls back to the raw string.
        val translate = fun(value: String?): String? {
            if (value == null) return null
            Log.d("biSetting", "initText $value")
            return when (value) {
                "Always" -> GlobalApplication.getInstance().getString(R.string.settings_time_lapse_parking_mode_0)
                "4hour" -> GlobalApplication.getInstance().getString(R.string.settings_time_lapse_parking_mode_4)

                "8hour" -> GlobalApplication.getInstance().getString(R.string.settings_time_lapse_parking_mode_8)
                "12hour" -> GlobalApplication.getInstance().getString(R.string.settings_time_lapse_parking_mode_12)

                "24hour" -> GlobalApplication.getInstance().getString(R.string.settings_time_lapse_parking_mode_24)

                "3MIN" -> GlobalApplication.getInstance().getString(R.string.settings_record_time_3)
                "2MIN" -> GlobalApplication.getInstance().getString(R.string.settings_record_time_2)
                "1MIN" -> GlobalApplication.getInstance().getString(R.string.settings_record_time_1)
                else -> value
            }
        }

        val items = ArrayList<ItemBean>()
        list.forEachIndexed { index, value ->
            var item: ItemBean? = null
            // For example, with list ["1MIN","2MIN","3MIN"] and pos "2MIN", only the second row is
            // checked and selectedIndex becomes 1. If a value appears twice, the last match wins.
            if (value == pos) {
                item = ItemBean(value, true,translate(value)?: value)
            } else {
                item = ItemBean(value, false,translate(value)?: value)
            }
            items.add(item)
            if (item.isCheck) {
                selectedItem = item
                selectedIndex = index
            }
        }
        this.title = title
        if (pos != null) {
            this.selectedValue = pos
        }
        adapter = object : BaseQuickAdapter<ItemBean, BaseViewHolder>(R.layout.list_item_poplist) {
            override fun convert(holder: BaseViewHolder, item: ItemBean) {
                val textView = holder.getView<TextView>(R.id.tv_item_pop)
                textView.text = item.transName
                val checkBox = holder.getView<CheckBox>(R.id.cb_item_check)

                // 声控指令/声控词条列表不显示复选框
                val shouldShowCheckBox = title != "声控指令" && title != "声控词条"
                if (!shouldShowCheckBox) checkBox.visibility = View.GONE
                checkBox.isChecked = item.isCheck
                if (item.isCheck && shouldShowCheckBox) {
                    textView.setTextColor(
                        ContextCompat.getColor(
                            context, R.color.color_red_FF3333
                        )
                    )
                } else {
                    textView.setTextColor(
                        ContextCompat.getColor(
                            context, R.color.color_333333
                        )
                    )
                }

                // The divider is hidden on the last row only, so no line is left under the list.
                if (holder.layoutPosition == itemCount - 1) {
                    holder.setGone(R.id.v_list_pop_line, true)
                } else {
                    holder.setGone(R.id.v_list_pop_line, false)
                }
            }
        }
        adapter!!.setList(items)
    }


    fun setItemClickListener(itemClickListener: ItemClickListener) {
        this.itemClickListener = itemClickListener
    }

    /**
     * Returns the first run of digits as an Int. For example, "3MIN" gives 3, "abc" gives null,
     * and digits past the Int range also give null through toIntOrNull.
     */
    fun parseFirstNumber(input: String): Int? {
        // 匹配连续数字的正则表达式
        val regex = Regex("\\d+") // \d 匹配数字，+ 表示一个或多个
        val matchResult = regex.find(input)
        return matchResult?.value?.toIntOrNull() // 将匹配到的字符串转为整数，失败返回null
    }


    @Suppress("UNCHECKED_CAST")
    override fun initView() {
        if (title == "声控指令") {
            binding.layoutBtn.visibility = View.GONE
            binding.dialogTitleTv.visibility = View.GONE
        } else {
            binding.layoutBtn.visibility = View.VISIBLE
            binding.dialogTitleTv.visibility = View.VISIBLE
            binding.dialogTitleTv.text = title
        }

        binding.recyclerViewListPop.setHasFixedSize(true)
        binding.recyclerViewListPop.layoutManager = LinearLayoutManager(activity)
        binding.recyclerViewListPop.adapter = adapter
        // Keeps a single selection: every row is unchecked, the tapped row is checked, and a full
        // refresh redraws the checkboxes and colors.
        adapter?.setOnItemClickListener { adapter, view, position ->
            selectedItem = adapter.getItem(position) as ItemBean
            selectedIndex = position
            (adapter.data as MutableList<ItemBean>).forEach { i: ItemBean -> i.isCheck = false }
            selectedItem?.isCheck = true
            adapter.notifyDataSetChanged()
        }

        binding.tvCancel.setOnClickListener {
            dismiss()
        }
        binding.tvConfirm.setOnClickListener {
            // With no listener set, Confirm does nothing and the dialog stays open.
            if (itemClickListener == null) return@setOnClickListener
            if (selectedItem != null) {
                // Sends the raw string, not transName, so callers get the value they passed in.
                itemClickListener?.onItemClick(
                    selectedIndex, title, selectedItem!!.string
                )
            }
            dismiss()
        }
    }

    interface ItemClickListener {
        fun onItemClick(position: Int, name: String, value: String)
    }

    /**
     * string is the raw value returned to the listener, transName is the text shown, and isCheck
     * marks the selected row.
     */
    data class ItemBean(var string: String, var isCheck: Boolean, var transName:String)

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): LayoutPopList2Binding {
        return LayoutPopList2Binding.inflate(inflater, container, false)
    }
}
