/*
 * Shows a bottom sheet that lists devices as radio rows so the user can pick one, and reports the
 * choice only when the user confirms. onCreate binds the layout, applies the dialog background and
 * attaches an inner adapter seeded with the current selectItem. A row tap updates two selections:
 * the adapter's own copy, which drives the checked state, and the popup's selectItem, through a
 * callback. Confirm passes the popup's selectItem to selectItemTrack and dismisses. Cancel only
 * dismisses, so taps made before a cancel never reach the caller.
 */
package com.jalnenor.fourth.activity

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.StringUtils
import com.jalnenor.common_round.RoundButton
import com.jalnenor.common_xpopup.core.BottomPopupView
import com.jalnenor.fourth.R
import com.jalnenor.fourth.databinding.FourPopupDevSwitchBinding
import com.jalnenor.fourth.entity.DeviceListItemEntity
import unnamed.FourthThemeApplier

class DevSwitchPopup(
    context: Context,
    val devList: List<DeviceListItemEntity>,
    var selectItem: DeviceListItemEntity,
    val selectItemTrack: (DeviceListItemEntity) -> Unit
) : BottomPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.four_popup_dev_switch
    }

    override fun onCreate() {
        super.onCreate()
        val binding = FourPopupDevSwitchBinding.bind(popupImplView)
        val view = binding.root
        FourthThemeApplier.applyDialogBackground(view)
        val rv = binding.rvCarNo
        // A one-column grid lays the rows out as a single vertical list.
        rv.layoutManager = GridLayoutManager(context, 1)

        val adapter = CustomAdapter(
            context,
            devList,
            selectItem
        ) {
            // Keeps the popup's selection in step with the adapter, so confirm reports the last
            // tapped row.
            selectItem = it
        }
        rv.adapter = adapter

        binding.run {
            tvConfirm.setOnClickListener { onConfirmClick(it) }
            tvCancel.setOnClickListener { onCancelClick(it) }
        }
    }

    private fun onConfirmClick(view: View) {
        selectItemTrack(selectItem)
        dismiss()
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    inner class CustomAdapter(
        context: Context,
        private val items: List<DeviceListItemEntity>,
        private var selectItem: DeviceListItemEntity,
        private val itemClick: (DeviceListItemEntity) -> Unit)
        : RecyclerView.Adapter<CustomAdapter.ViewHolder>() {

        private var selectedPosition: Int = -1

        /**
         * The drawable gets a fixed 43 by 43 pixel box because setCompoundDrawables draws only
         * within bounds already set. The icon is placed to the left of the text.
         */
        private fun setRadioIcon(icon: Int, radioButton: RadioButton) {
            val drawable = resources.getDrawable(icon)
            drawable.setBounds(
                0,
                0,
                43,
                43
            )
            // 设置图标给 RadioButton
            radioButton.setCompoundDrawables(drawable, null, null, null)
        }

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
            private val carNameView: TextView = itemView.findViewById(R.id.tv_car_no)
            private val statusButton: RoundButton = itemView.findViewById(R.id.bt_status)
            private val radioButton: RadioButton = itemView.findViewById(R.id.radioButton)

            init {
                itemView.setOnClickListener(this)
            }

            fun bind4(data: DeviceListItemEntity) {
                setRadioIcon(R.drawable.rb_selector, radioButton)
                carNameView.text = data.carName

                // Status 1 is online, 0 is offline and 3 is sleeping. Any other value leaves the
                // button's text and background as they were.
                if (data.status == 1) {
                    statusButton.text = StringUtils.getString(R.string.dev_switch_online)
                    statusButton.setBgColor(ColorUtils.getColor(R.color.four_main_green))
                } else if (data.status == 0) {
                    statusButton.text = StringUtils.getString(R.string.dev_switch_offline)
                    statusButton.setBgColor(ColorUtils.getColor(R.color.four_black_ccc))
                }else if (data.status == 3) {
                    statusButton.text = StringUtils.getString(R.string.dev_switch_sleep)
                    statusButton.setBgColor(ColorUtils.getColor(R.color.four_app_color_e0ff6100))
                }
                // The checked state comes from matching deviceSn against the adapter's selectItem,
                // so every row whose serial equals the selection is checked.
                radioButton.isChecked = selectItem.deviceSn == data.deviceSn
            }

            @SuppressLint("NotifyDataSetChanged")
            override fun onClick(v: View) {
                // Taps that arrive while the holder has no adapter position are ignored.
                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    val item = items[position]
                    itemClick.invoke(item)
                    selectItem = item
                    // Rebinds every row, so the previously checked radio button is cleared and
                    // only the tapped device's row shows as checked.
                    notifyDataSetChanged()
                }
            }
        }

        override fun getItemCount(): Int {
            return devList.size
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind4(
                devList[position]
            )
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.four_popup_dev_switch_item, parent, false)
            return ViewHolder(view)
        }
    }
}
