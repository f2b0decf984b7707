/*
 * Shows a bottom sheet listing the given strings as single-choice radio rows and reports the
 * chosen index through selectItemTrack. The popup's selectItem and the adapter's copy both start
 * from the constructor value, and each row tap updates both. A row tap schedules a report of that
 * row 300 ms later on the popup's MainScope, then dismisses. A newer tap, Confirm or Cancel
 * cancels that pending job first. Confirm reports the current selection at once, Cancel reports
 * nothing, and onDestroy cancels the scope so no delayed report fires afterwards.
 */
package com.jalnenor.common_xpopup

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.annotation.DrawableRes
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
import unnamed.ThemeApplier

class CameraListPopup(
    context: Context,
    val title: String,
    val devList: List<String>,
    var selectItem: Int,
    val selectItemTrack: ((index: Int) -> Unit),
) : BottomPopupView(context) {
    private val scope = MainScope()
    private var pendingSelect: Job? = null
    private val tag="CameraListPopup"
    override fun getImplLayoutId(): Int {
        return R.layout.layout_popup_domain_list
    }


    override fun onCreate() {
        super.onCreate()
        val dialogBinding = LayoutPopupDomainListBinding.bind(popupImplView)
        dialogBinding.tvTitle.text = title
        ThemeApplier.applyThemeColors(
            context,
            dialogBinding.root,
            dialogBinding.tvTitle,
            null, dialogBinding.tvCancel,
            dialogBinding.tvConfirm, null, null, false
        )

        dialogBinding.rvCarNo.apply {
            this.layoutManager = GridLayoutManager(this@CameraListPopup.context, 1)
            this.adapter = CustomAdapter(this@CameraListPopup.context,
                devList,
                selectItem
            ) { position ->
                selectItem = position
                // Cancelling the previous job makes rapid taps report only the last row: tapping
                // row 1 then row 2 within 300 ms yields a single selectItemTrack(2).
                pendingSelect?.cancel()
                // The delay runs off the main thread, then the callback and dismiss switch to Main
                // because they touch views and caller state.
                pendingSelect = scope.launch(Dispatchers.Default) {
                    delay(300)
                    withContext(Dispatchers.Main) {
                            selectItemTrack(position)
                            Log.d(this@CameraListPopup.tag, "selectItemTrack:" + position)
                        this@CameraListPopup.dismiss()
                    }
                }
            }
        }


        dialogBinding.tvConfirm.setOnClickListener {
            // Cancelling first keeps a Confirm pressed inside the 300 ms window from producing a
            // second report; with no tap at all it reports the constructor's selectItem.
            pendingSelect?.cancel()
            selectItemTrack(selectItem)
            dismiss()
        }

        dialogBinding.tvCancel.setOnClickListener {
            pendingSelect?.cancel()
            dismiss()
        }
        // Up to three rows keep the layout's height; exactly four rows get dp_185, five or more
        // get dp_235, so longer lists scroll inside a fixed area.
        if (devList.size > 3) {
            val height = if (devList.size == 4) {
                context.resources.getDimensionPixelOffset(com.jalnenor.common_dp.R.dimen.dp_185)
            } else {
                context.resources.getDimensionPixelOffset(com.jalnenor.common_dp.R.dimen.dp_235)
            }
            dialogBinding.rvCarNo.layoutParams = dialogBinding.rvCarNo.layoutParams.apply {
                this.height = height
            }

        }
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    inner class CustomAdapter(
        context: Context,
        private val items: List<String>,
        private var selectItem: Int,
        private val itemClick: ((index: Int) -> Unit)
    ) :
        RecyclerView.Adapter<CustomAdapter.ViewHolder>() {
        private var lastPosition = -1


        private fun setIconDrawable(@DrawableRes drawableRes: Int, radioButton: RadioButton) {
            val drawable: Drawable = resources.getDrawable(drawableRes)
            // setCompoundDrawables draws with the drawable's own bounds, so without setBounds the
            // icon would have zero size; 43 here is in pixels.
            drawable.setBounds(0, 0, 43, 43)
            radioButton.setCompoundDrawables(drawable, null, null, null)
        }

        override fun getItemCount(): Int {
            return devList.size
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind2(devList[position])
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.layout_popup_domain_list_item, parent, false)
            )
        }

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
            View.OnClickListener {
            private val nameView: TextView = itemView.findViewById(R.id.tv_car_no)
            private val radioButton: RadioButton = itemView.findViewById(R.id.radioButton)
            fun bind2(data: String) {
                setIconDrawable(R.drawable.popup_rb_selector, radioButton)
                // The checked state is recomputed on every bind, so a recycled holder never keeps
                // the checked state of the row it showed before.
                radioButton.isChecked = selectItem == layoutPosition
                nameView.text = data

                val colors = DialogThemeColors.fromContext(itemView.context)
                colors?.let {
                    nameView.setTextColor(colors.textColor)
                }
            }

            init {
                itemView.setOnClickListener(this)
            }

            @SuppressLint("NotifyDataSetChanged")
            override fun onClick(v: View) {
                val position = adapterPosition
                // NO_POSITION arrives when the holder is no longer bound to a row, and indexing
                // items with it would throw.
                if (position != RecyclerView.NO_POSITION) {
                    val item: String = items[position]
                    itemClick(position)
                    // Updating the adapter's selectItem before the full rebind makes bind2 check
                    // only the tapped row and uncheck the previously checked one.
                    selectItem = position
                    notifyDataSetChanged() // 刷新RecyclerView所有的item
                }
            }
        }
    }


}
