/*
 * Shows a bottom sheet with a title and a single-choice radio list of strings, and reports the
 * chosen index through selectItemTrack. onCreate binds the layout, applies theme colors, wires the
 * RecyclerView adapter and the two buttons, and sizes the list by item count. Tapping a row
 * updates the popup's selectItem and the adapter's own selectedPosition, then reports that index
 * and dismisses on the main thread. Confirm reports whatever selectItem holds, and Cancel
 * dismisses without reporting.
 */
package com.jalnenor.fourth.popup

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalnenor.common_xpopup.core.BottomPopupView
import com.jalnenor.fourth.R
import com.jalnenor.fourth.databinding.FourthPopupFilterItemBinding
import com.jalnenor.fourth.databinding.FourthPopupFilterListBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AppLogger
import unnamed.DarkModeUtils

/**
 * selectItem is the initially checked index; it is handed to the adapter once and then overwritten
 * by row taps. An index outside devList, such as -1, matches no layoutPosition, so no row starts
 * checked.
 */
class FilterListPopup(
    context: Context,val title:String,val devList: List<String>,var selectItem:Int,val selectItemTrack: (position: Int) -> Unit) :
    BottomPopupView(context) {

    /**
     * BottomPopupView inflates this layout into popupImplView, which onCreate then binds to.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.fourth_popup_filter_list
    }
    override fun onCreate() {
        super.onCreate()
        val binding = FourthPopupFilterListBinding.bind(popupImplView)
        binding.root.setBgColor(DarkModeUtils.getThemeColor(context, R.attr.fourthColorDialogBackground))
        binding.tvTitle.text = title
        binding.tvTitle.setTextColor(DarkModeUtils.getThemeColor(context, R.attr.fourthColorTextPrimary))
        AppLogger.logDebug("FilterListPopup theme applied")
        val recyclerView: RecyclerView = binding.rvCarNo
        recyclerView.layoutManager = LinearLayoutManager(context)
        // This lambda is the adapter's itemClick, and onClick calls it before updating its own
        // selectedPosition; the report is launched as a coroutine, so selectItemTrack and dismiss
        // run later, after onClick has moved the selection and called notifyDataSetChanged.
        recyclerView.adapter = CustomAdapter(context, devList,selectItem) { pos ->
            selectItem = pos
            MainScope().launch(Dispatchers.IO) {
                // The IO launch does no work of its own; withContext(Main) moves straight back, so
                // the callback and dismiss run on the main thread in a later dispatch rather than
                // inside the tap handler.
                withContext(Dispatchers.Main) {
                    selectItemTrack.invoke(pos)
                    AppLogger.logDebug("selectItemTrack:" + pos)
                    dismiss()
                }
            }
        }
        val tvConfirm = binding.tvConfirm
        val tvCancel = binding.tvCancel
        tvConfirm.setOnClickListener { v -> onConfirmClick(v) }
        tvCancel.setOnClickListener { v -> onCancelClick(v) }

        // Up to three rows wrap their content, exactly four use the four-row dimension, and five
        // or more use the max dimension. For example, 2 items give WRAP_CONTENT, 4 give
        // fourth_filter_list_height_four and 9 give fourth_filter_list_height_max.
        if (devList.size > 3) {
            val height:Int
            if (devList.size == 4){
                height = context.resources.getDimensionPixelOffset(R.dimen.fourth_filter_list_height_four)
            }else{
                height = context.resources.getDimensionPixelOffset(R.dimen.fourth_filter_list_height_max)
            }
            // The params are assigned back rather than only mutated, because setLayoutParams is
            // what requests a new layout with the new height.
            val lp = recyclerView.layoutParams
            lp.height = height
            recyclerView.layoutParams = lp
        }else{
            val lp = recyclerView.layoutParams
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            recyclerView.layoutParams = lp
        }

    }
    /**
     * Keeps its own checked index in selectedPosition, separate from the popup's selectItem; each
     * bind compares it with the row's layoutPosition, so at most one radio is checked.
     */
    inner class CustomAdapter(
        context:Context,
        private val items: List<String>,
        private var selectedPosition: Int,
        private val itemClick: (pos: Int) -> Unit
    ) :
        RecyclerView.Adapter<CustomAdapter.ViewHolder>() {
        inner class ViewHolder(private val binding: FourthPopupFilterItemBinding) :
                RecyclerView.ViewHolder(binding.root), View.OnClickListener {

            init {
                binding.root.setOnClickListener(this)
            }


            /**
             * setCompoundDrawables draws the drawable with the bounds it already has, so they are
             * first set to a square of fourth_filter_radio_size pixels. resources here are those
             * of the enclosing popup view.
             */
            private fun setRadioDrawable(id: Int, radioButton: RadioButton) {
                val drawable: Drawable = resources.getDrawable(id)
                val heightPixelOffset =
                    resources.getDimensionPixelSize(R.dimen.fourth_filter_radio_size)
                drawable.setBounds(
                    0,
                    0,
                    heightPixelOffset,
                    heightPixelOffset
                )
                radioButton.setCompoundDrawables(drawable, null, null, null)
            }

            /**
             * Runs on every bind, so the dark or light selector and the theme colors are re-read
             * each time a row is shown.
             */
            fun bind5(data: String) {
                val resId = if (DarkModeUtils.isDarkMode()) {
                    R.drawable.fourth_notify_filter_rb_dark_selector
                } else {
                    R.drawable.notify_popup_rb_selector
                }
                setRadioDrawable(resId, binding.radioButton)
                // For example, selectedPosition 2 checks only the third row, and every other row
                // is explicitly unchecked when a recycled holder is rebound.
                binding.radioButton.isChecked = selectedPosition == layoutPosition
                binding.tvFilterName.text = data
                binding.root.setBackgroundColor(
                    DarkModeUtils.getThemeColor(context, R.attr.fourthColorCardBackground)
                )
                binding.tvFilterName.setTextColor(
                    DarkModeUtils.getThemeColor(context, R.attr.fourthColorTextPrimary)
                )
            }

            @SuppressLint("NotifyDataSetChanged")
            override fun onClick(view: View) {
                // adapterPosition is NO_POSITION when the holder is no longer tied to an item, for
                // example during a pending data change; such taps are ignored.
                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    val data = items[position]
                    // The caller is notified first, then the local selection moves and every row
                    // is rebound, so the old row unchecks and the new one checks.
                    itemClick.invoke(position)
                    selectedPosition = position
                    notifyDataSetChanged()
                }
            }

        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val binding = FourthPopupFilterItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return ViewHolder(binding)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // Rows read devList, which is the same list passed in as items, so binding,
            // getItemCount and onClick index the same data.
            holder.bind5(devList[position])
        }

        override fun getItemCount(): Int = devList.size


    }



    /**
     * Without any row tap this reports the constructor's selectItem unchanged.
     */
    private fun onConfirmClick(view: View) {
        selectItemTrack.invoke(selectItem)
        dismiss()
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

}
