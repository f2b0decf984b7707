/*
 * Shows a bottom sheet with a titled one-column list of strings, each row with a radio button, and
 * reports the chosen index through selectItemTrack. Tapping a row stores its index under
 * "domainIndex" in SpUtil and redraws all rows, so the radio that matches the stored index is
 * checked. The same tap schedules the report for one second later. Confirm reports at once, and
 * Cancel closes without reporting. All three paths share selectJob, so only the last scheduled
 * report can still fire.
 */
package com.selrivia.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalnenor.common_xpopup.core.BottomPopupView
import com.jalnenor.util.LogHelper
import com.jalnenor.util.SpUtil
import com.jalnenor.widget.R
import com.jalnenor.widget.databinding.PopupDomainListBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DomainListPopup(
    context: Context,
    val title: String,
    val devList: List<String>,
    var selectItem: Int, //选中项的位置
    val selectItemTrack: (Int) -> Unit //选中回调
) : BottomPopupView(context) {
    /**
     * Holds the pending delayed report, and it is null until the first tap. Every path cancels it
     * first, so a newer tap or a button press replaces it.
     */
    private var selectJob: Job? = null

    override fun getImplLayoutId(): Int {
        return R.layout.popup_domain_list
    }

    override fun onCreate() {
        super.onCreate()
        PopupDomainListBinding.bind(popupImplView).run {
            tvTitle.text = title
            rvCarNo.layoutManager = GridLayoutManager(context, 1)
            rvCarNo.adapter = CustomAdapter(context, devList, selectItem) {
                selectItem = it
                //选中延迟1s
                selectJob?.cancel()
                // The wait runs off the main thread. The callback and dismiss are switched back to
                // Main because they touch views.
                selectJob = MainScope().launch(Dispatchers.Default) {
                    delay(1000)
                    withContext(Dispatchers.Main) {
                        selectItemTrack(it)
                        LogHelper.d("selectItemTrack:" + it)
                        dismiss()
                    }
                }
            }
            tvConfirm.run {
                setOnClickListener {
                    selectJob?.cancel()
                    // Reports selectItem, which holds the last tapped index, or the constructor
                    // value if no row was tapped.
                    selectItemTrack(selectItem)
                    dismiss()
                }
            }
            tvCancel.run {
                setOnClickListener {
                    selectJob?.cancel()
                    dismiss()
                }
            }
        }
    }

    inner class CustomAdapter(
        context: Context,
        private val items: List<String>,
        private var selectItem: Int,
        private val itemClick: (Int) -> Unit
    ) : RecyclerView.Adapter<CustomAdapter.ViewHolder>() {

        private var selectedPosition = -1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.popup_domain_list_item, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // Row text comes from the popup's devList, which getItemCount also uses for the row
            // count.
            holder.bind(devList.get(position))
        }

        override fun getItemCount() = devList.size

        private fun setView(i: Int, radioButton: RadioButton) {
            val drawable = resources.getDrawable(i)
            // setCompoundDrawables draws with the drawable's own bounds, so the icon needs this
            // 43x43 px box to have any size.
            drawable.setBounds(0, 0, 43, 43)
            radioButton.setCompoundDrawables(drawable, null, null, null)
        }

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
            View.OnClickListener {

            private val tv_car_no: TextView = itemView.findViewById(R.id.tv_car_no)
            private val radioButton: RadioButton = itemView.findViewById(R.id.radioButton)

            init {
                itemView.setOnClickListener(this)
            }

            fun bind(data: String) {
                setView(cn.com.jalnenor.common_res.R.drawable.rb_selector, radioButton)
                // The checked state comes from the stored index, not from selectItem, so the last
                // tapped row is checked again the next time the popup is built.
                val index = SpUtil.decodeInt("domainIndex")
                radioButton.isChecked = index == layoutPosition
                tv_car_no.text = data
            }

            override fun onClick(v: View) {
                val position = adapterPosition
                // NO_POSITION means the row is not currently placed in the adapter, so the tap is
                // ignored.
                if (position != RecyclerView.NO_POSITION) {
                    val clickedData = items[position]
                    // Schedules the delayed report in onCreate before the index is stored and the
                    // list is redrawn.
                    itemClick(position)
                    selectItem = position
                    // 更新选中状态
                    SpUtil.encode("domainIndex", position)
                    // Rebinds every row, which clears the old radio and checks the new one from
                    // the stored index.
                    notifyDataSetChanged()
                }
            }
        }
    }
}
