/*
 * Shows a bottom popup with a title and a single-choice list of strings, and reports the chosen
 * index to the caller's callback. onCreate binds the layout, installs CustomAdapter, wires the
 * confirm and cancel texts and sizes the list by its item count. When selection is enabled,
 * tapping a row stores the index, reports it on the main thread and closes the popup. Confirm
 * reports the current selectItem and closes, while cancel only closes. The adapter keeps its own
 * copy of the selected index to check the matching radio button when rows bind.
 */
package com.ld.wifi.dashcam.view.popup

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.isGone
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalnenor.common_xpopup.core.BottomPopupView
import com.ld.wifi.dashcam.R
import com.ld.wifi.dashcam.databinding.WifiLayoutPopupFilterListBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AppLogger
import unnamed.DashcamThemeUiHelper
import unnamed.RadioDrawableHelper

/**
 * selectItem starts as the index passed in, and a row tap overwrites it; it is the value that
 * onConfirmClick reports.
 */
class FilterListPopup(
    context: Context,
    val title: String,//选择列表标题
    val devList: List<String>,//选择列表
    var selectItem: Int,//记录当前选择的项
    private val enableSelection: Boolean = true,
    val selectItemTrack: (Int) -> Unit //确定事件回调
) : BottomPopupView(context) {

    /**
     * If no row was tapped, this reports the initial selectItem unchanged.
     */
    private fun onConfirmClick(v: View) {
        selectItemTrack(selectItem)
        close()
    }

    private fun onCancelClick(v: View) {
        close()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.wifi_layout_popup_filter_list
    }

    override fun onCreate() {
        super.onCreate()

        val binding = WifiLayoutPopupFilterListBinding.bind(this.getPopupImplView())
        AppLogger.logDebug("Dashcam FilterListPopup isolated layout created")
        binding.tvTitle.text = title
        binding.tvTitle.setTextColor(DashcamThemeUiHelper.getThemeColor(context, R.attr.dashcamColorDialogTitle))
        val carNoList = binding.rvCarNo
        carNoList.layoutManager = LinearLayoutManager(context)


        // The tap lambda stores the index first, then launches a coroutine that switches to Main
        // before calling selectItemTrack and close. Because launch dispatches asynchronously, the
        // row's onClick finishes updating and notifying the adapter before the callback runs.
        carNoList.adapter = CustomAdapter(context, devList, selectItem, enableSelection) {
            //选择通道返回
            selectItem = it
            MainScope().launch(Dispatchers.IO) {
                withContext(Dispatchers.Main) {
                    selectItemTrack(it)
                    AppLogger.logDebug("selectItemTrack:$it")
                    close()
                }
            }

        }


        val confirmText = binding.tvConfirm
        val cancelText = binding.tvCancel

        confirmText.setOnClickListener { onConfirmClick(it) }
        cancelText.setOnClickListener { onCancelClick(it) }

        // 根据列表项数量动态设置列表高度
        if (devList.size > 3) {
            // 多于 3 个项目时设置固定高度，使用dimen引用以确保正确性
            val height = if (devList.size == 4) {
                // 4 个项目的高度
                context.resources.getDimensionPixelOffset(com.jalnenor.common_dp.R.dimen.dp_200)
            } else {
                // 多于 4 个项目时的高度
                context.resources.getDimensionPixelOffset(com.jalnenor.common_dp.R.dimen.dp_250)
            }
            // With more than 3 items the list gets a fixed height: exactly 4 items use dp_200, and
            // 5 or more use dp_250, so a 10-item list scrolls inside 250dp.
            val layoutParams = carNoList.layoutParams
            layoutParams.height = height
            carNoList.layoutParams = layoutParams
        }  else {
        // 3 个及以下项目，高度设置为 WRAP_CONTENT
        val layoutParams = carNoList.layoutParams
        // Lists of 0 to 3 items wrap their content, so the list grows with the rows.
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        carNoList.layoutParams = layoutParams
    }
    }


    /**
     * getItemCount and onBindViewHolder read the outer devList, while bind and onClick read items;
     * onCreate passes the same list to both.
     */
    inner class CustomAdapter(
        context: Context,
        private val items: List<String>,
        private var selectItem: Int,
        private val enableSelection: Boolean,
        private val itemClick: (Int) -> Unit
    ) : RecyclerView.Adapter<CustomAdapter.ViewHolder>() {
        /**
         * Picks the radio drawable for the current checked state. A resource id of 0 leaves the
         * button's icon as it was. mutate keeps setBounds from affecting other users of the
         * drawable. The icon is set as a 58 by 58 pixel left compound drawable.
         */
        private fun applyCheckIcon(radioButton: RadioButton) {
            val drawableResId = RadioDrawableHelper.getRadioDrawableRes(context, radioButton.isChecked)
            if (drawableResId == 0) return

            val drawable = AppCompatResources.getDrawable(context, drawableResId)?.mutate() ?: return
            val sizePx = 58
            drawable.setBounds(0, 0, sizePx, sizePx)
            radioButton.setCompoundDrawables(drawable, null, null, null)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            //创建构造
            val inflater = LayoutInflater.from(parent.context)
            val view = inflater.inflate(R.layout.layout_popup_dashcam_filter_list_item, parent, false)
            return ViewHolder(view)
        }

        override fun getItemCount(): Int {//获取列表item条数
            return devList.size
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {//给对应的item绑定数据
            holder.bind(devList[position], position)
        }

        /**
         * Each holder is the click listener for its whole row view.
         */
        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {//ViewHolder
            private val carNoText = itemView.findViewById<TextView>(R.id.tv_car_no)
            private val radioButton = itemView.findViewById<RadioButton>(R.id.radioButton)
            private val divider = itemView.findViewById<View>(R.id.v_line)

            init {//item设置点击的方法
                itemView.setOnClickListener(this)
            }

            fun bind(data: String?, position: Int) {//对应的数据绑定
                // INVISIBLE, unlike GONE, keeps the radio's space, so the text sits in the same
                // place either way.
                radioButton.visibility = if (enableSelection) View.VISIBLE else View.INVISIBLE
                if (enableSelection) {
                    // A row is checked only when its layoutPosition equals the adapter's own
                    // selectItem.
                    radioButton.isChecked = selectItem == layoutPosition
                    applyCheckIcon(radioButton)
                }
                carNoText.text = data
                carNoText.setTextColor(DashcamThemeUiHelper.getThemeColor(context, R.attr.dashcamColorDialogContent))
                // Only the last row hides its divider; with 3 items, position 2 hides it.
                divider.isGone = (items.size - 1 == position)
            }

            @SuppressLint("NotifyDataSetChanged")
            override fun onClick(v: View) {//item点击事件
                if (!enableSelection) return
                // Taps that come while the holder has no adapter position, NO_POSITION, are
                // ignored.
                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    val item = items[position]
                    // The popup callback runs before the local index changes. notifyDataSetChanged
                    // then rebinds every row, so the previously checked radio clears.
                    itemClick(position)
                    selectItem = position

                    notifyDataSetChanged()
                }
            }
        }
    }
}
