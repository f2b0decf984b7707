/*
 * Shows a bottom popup that lists devList as single-choice rows with radio buttons, starting with
 * selectItem checked. Tapping a row checks it and stores its index in selectItem. After one
 * second, that index is reported through selectItemTrack and the popup closes. Confirm reports the
 * current selectItem at once, and cancel closes without reporting. Both first cancel any pending
 * delayed report kept in selectJob, so no second report follows.
 */
package com.selrivia.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalnenor.common_xpopup.core.BottomPopupView
import com.jalnenor.util.LogHelper
import com.jalnenor.widget.databinding.PopupDomainListBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CameraListPopup(context: Context, val title: String, val devList: List<String>, var selectItem: Int, val selectItemTrack: (index: Int) -> Unit) : BottomPopupView(context) {
    /**
     * Holds the pending one-second report from the last row tap. It is cancelled and replaced on
     * each tap, and cancelled by confirm and cancel.
     */
    private var selectJob: Job? = null

    override fun getImplLayoutId(): Int {
        return com.jalnenor.widget.R.layout.popup_domain_list
    }

    override fun onCreate() {
        super.onCreate()
        val binding = PopupDomainListBinding.bind(popupImplView).apply {
            tvTitle.text = title
            val rv = rvCarNo
            rv.layoutManager = GridLayoutManager(context, 1)
            // The callback keeps the popup's selectItem in step with taps, so confirm reports the
            // last tapped row, not the initial one.
            rv.adapter = CustomAdapter(context, devList, selectItem) {
                selectItem = it

                // 延时一秒后在主线程回调所选条目并关闭弹窗
                selectJob?.cancel()
                selectJob = MainScope().launch(Dispatchers.Default) {
                    delay(1000)
                    // The callback and dismiss run on the main thread because they touch views.
                    withContext(Dispatchers.Main) {
                        selectItemTrack(it)
                        LogHelper.d("selectItemTrack:${it}")
                        dismiss()
                    }
                }
            }
            val tvConfirm = this.tvConfirm
            val tvCancel = this.tvCancel
            tvConfirm.setOnClickListener {
                selectJob?.cancel()
                selectItemTrack(selectItem)
                dismiss()
            }
            tvCancel.setOnClickListener {
                selectJob?.cancel()
                dismiss()
            }
        }
    }

    inner class CustomAdapter(context: Context, private val items: List<String>, private var selectItem: Int, private val itemClick: (position: Int) -> Unit) : RecyclerView.Adapter<CustomAdapter.ViewHolder>() {
        private var selectedPosition: Int = -1

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // Reads the popup's devList, which is the same list passed in as items.
            holder.bind(devList[position])
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(com.jalnenor.widget.R.layout.popup_domain_list_item, parent, false)
            return ViewHolder(view)
        }

        override fun getItemCount(): Int = devList.size

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
            private val tv_car_no: TextView = itemView.findViewById<TextView>(com.jalnenor.widget.R.id.tv_car_no)
            private val radioButton: RadioButton = itemView.findViewById(com.jalnenor.widget.R.id.radioButton)

            init {
                itemView.setOnClickListener(this)
            }

            fun bind(data: String) {
                setView(cn.com.jalnenor.common_res.R.drawable.rb_selector, radioButton)

                //判断当前条目如果等于选中条目就设置选中
                radioButton.isChecked = selectItem == layoutPosition
                tv_car_no.text = data
            }

            //item点击事件
            override fun onClick(v: View) {
                val position = adapterPosition
                // adapterPosition is NO_POSITION while the holder is detached or an update is
                // pending. Skipping that case avoids indexing items with -1.
                if (position != RecyclerView.NO_POSITION) {
                    //获得当前点击position的车牌号
                    val item = items[position]
                    itemClick(position)
                    selectItem = position
                    // Rebinds every row so the check mark moves from the old row to the new one.
                    notifyDataSetChanged()
                }
            }
        }

        private fun setView(i: Int, radioButton: RadioButton) {
            val drawable1: Drawable = resources.getDrawable(i)
            //0,0分别表示绘制区域的x,y坐标原点，43，43为绘制区域的宽高
            drawable1.setBounds(0, 0, 43, 43)
            radioButton.setCompoundDrawables(drawable1, null, null, null)
        }
    }
}
