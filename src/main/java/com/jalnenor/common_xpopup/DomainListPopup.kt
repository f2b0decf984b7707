/*
 * Shows a bottom sheet with a title and a one-column list of strings, each row with a radio
 * button, plus confirm and cancel buttons. Tapping a row updates the selection, may save the index
 * under "domainIndex" in PreferenceStore, and redraws every row. It also starts an 800 ms timer
 * that passes the index to selectItemTrack and then closes the sheet. Confirm reports the current
 * index right away, and cancel just closes. Both cancel the pending timer first, and onDestroy
 * cancels the whole scope.
 */
package com.jalnenor.common_xpopup

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalnenor.common_xpopup.core.BottomPopupView
import com.jalnenor.common_xpopup.databinding.LayoutPopupDomainListBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.DialogThemeColors
import unnamed.LogHelper
import unnamed.PreferenceStore
import unnamed.ThemeApplier

/**
 * selectItem changes on every row tap, so confirm reports the most recent tap. getIndexBySp
 * decides whether row checks come from the saved preference or from this index.
 */
class DomainListPopup(
    context: Context,
    val title: String,
    val devList: List<String>,
    var selectItem: Int,
    var getIndexBySp: Boolean = true,
    val selectItemTrack: (Int) -> Unit
) : BottomPopupView(context) {

    /**
     * Launched jobs run on the main dispatcher unless told otherwise; onDestroy cancels the scope
     * so a pending report cannot fire after teardown.
     */
    private val scope = MainScope()

    /**
     * Only the newest delayed report is kept; each tap, confirm or cancel cancels the previous
     * one, so at most one is pending.
     */
    private var pendingReport: Job? = null

    private fun onConfirmClick(v: View) {
        // Without this cancel, a row tapped within the last 800 ms would be reported a second time
        // by its timer.
        pendingReport?.cancel()
        selectItemTrack(selectItem)
        dismiss()
    }

    private fun onCancelClick(v: View) {
        pendingReport?.cancel()
        dismiss()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.layout_popup_domain_list
    }

    override fun onCreate() {
        super.onCreate()
        LayoutPopupDomainListBinding.bind(popupImplView).also { dl ->
            dl.tvTitle.text = title
            ThemeApplier.applyThemeColors(
                context, dl.root,
                dl.tvTitle, null,
                dl.tvCancel,
                dl.tvConfirm, null, null, false
            )
            val recyclerView = dl.rvCarNo
            // One span makes the grid a plain vertical list.
            recyclerView.layoutManager = GridLayoutManager(context, 1)
            recyclerView.adapter = CustomAdapter(context, devList, selectItem) { item ->
                selectItem = item
                // Fast taps restart the timer: tapping row 0 and then row 2 within 800 ms cancels
                // the first job, so only index 2 reaches selectItemTrack.
                pendingReport?.cancel()
                pendingReport = scope.launch(Dispatchers.Default) {
                    delay(800L)
                    // The wait runs on Default, but the callback and dismiss switch back to Main
                    // because they touch the UI.
                    withContext(Dispatchers.Main) {
                        selectItemTrack(item)
                       LogHelper.logDebug("selectItemTrack:${item}")
                        dismiss()
                    }

                }
            }
            dl.tvConfirm.setOnClickListener {
                onConfirmClick(it)
            }

            dl.tvCancel.setOnClickListener {
                onCancelClick(it)
            }

            // Up to 3 rows wrap their content, exactly 4 use the dp_185 height, and 5 or more use
            // dp_235, with the list scrolling inside it.
            if (devList.size > 3) {
                val finalHeight =
                    if (devList.size == 4) {
                        context.resources.getDimensionPixelOffset(com.jalnenor.common_dp.R.dimen.dp_185)
                    } else {
                        context.resources.getDimensionPixelOffset(com.jalnenor.common_dp.R.dimen.dp_235)
                    }
                val layoutParams = recyclerView.layoutParams
                layoutParams.height = finalHeight
                recyclerView.layoutParams = layoutParams
            } else {
                val layoutParams = recyclerView.layoutParams
                layoutParams.height =
                    ViewGroup.LayoutParams.WRAP_CONTENT
                recyclerView.layoutParams = layoutParams
            }
        }


    }

    inner class CustomAdapter(
        context: Context,
        private val items: List<String>,
        private var selectItem: Int,
        private val itemClick: (Int) -> Unit
    ) :
        RecyclerView.Adapter<CustomAdapter.ViewHolder>() {
        private var checkedPosition = -1

        /**
         * The count comes from the outer devList, while onClick indexes items; onCreate passes the
         * same list to both.
         */
        override fun getItemCount() = devList.size

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind3(devList[position])
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view =
                LayoutInflater.from(parent.context).inflate(
                    R.layout.layout_popup_domain_list_item,
                    parent, false
                )
            return ViewHolder(view)
        }

        inner class ViewHolder(itemView: View) :
            RecyclerView.ViewHolder(itemView), View.OnClickListener {
            private val tvCarNo: TextView = itemView.findViewById(R.id.tv_car_no)
            private val radioButton: RadioButton = itemView.findViewById(R.id.radioButton)

            init {
                itemView.setOnClickListener(this)
            }

            fun bind3(data: String) {
                setRadioDrawable(R.drawable.popup_rb_selector, radioButton)
                // 根据保存的索引或 selectItem 设置当前项的选中状态
                if (getIndexBySp) {
                    // The preference is read on every bind, so the check follows the last saved
                    // tap, not the constructor index. A saved index that matches no row leaves
                    // every row unchecked.
                    val integer = PreferenceStore.getInteger("domainIndex")
                    radioButton.isChecked = (integer == layoutPosition)
                } else {
                    radioButton.isChecked = (selectItem == layoutPosition)
                }
                tvCarNo.text = data
                DialogThemeColors.fromContext(itemView.context)?.let {
                    tvCarNo.setTextColor(it.textColor)
                }
            }


            private fun setRadioDrawable(resId: Int, radioButton: RadioButton) {
                val drawable = resources.getDrawable(resId)
                // setCompoundDrawables uses the bounds already set on the drawable, so without
                // this 43x43 pixel box the icon would have no size.
                drawable.setBounds(0, 0, 43, 43)
                radioButton.setCompoundDrawables(drawable, null, null, null)
            }

            @SuppressLint("NotifyDataSetChanged")
            override fun onClick(v: View) {

                val position = adapterPosition
                // adapterPosition is NO_POSITION while a row is leaving or layout is pending, and
                // indexing items with it would fail.
                if (position != RecyclerView.NO_POSITION) {
                    val selectedItem = items[position]
                    // The outer popup's index and timer update first. The preference is written
                    // before notifyDataSetChanged, so the rebinding rows read the new index.
                    itemClick(position)
                    selectItem = position
                    if (getIndexBySp) PreferenceStore.putValue("domainIndex", position)
                    notifyDataSetChanged()
                }
            }
        }
    }

    override fun onDestroy() {
        // Cancelling here stops a pending delayed report from calling selectItemTrack or dismiss
        // on a destroyed popup.
        scope.cancel()
        super.onDestroy()
    }
}
