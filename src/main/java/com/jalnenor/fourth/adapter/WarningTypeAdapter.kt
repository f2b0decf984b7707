/*
 * Shows a single-choice list of warning types, each row with a title and either the selected or
 * the default icon taken from theme attributes. selectedPosition holds the chosen index and starts
 * at 0. A tap stores the row's position, calls itemClick and redraws every row. Callers read the
 * choice with getSelectedItem and preset it with setSelectedPosition.
 */
package com.jalnenor.fourth.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalnenor.fourth.R
import com.jalnenor.fourth.entity.WarningTypeEntity
import unnamed.ThemeResUtils

class WarningTypeAdapter(
    val data: List<WarningTypeEntity>,
    val itemClick: () -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Starts at 0, so with an empty data list getSelectedItem throws an index exception.
     */
    private var selectedPosition = 0

    private inner class WarningTypeViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val icon: ImageView = itemView.findViewById(R.id.item_select_type)
        val title: TextView = itemView.findViewById(R.id.item_type_title)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_warning_type, parent, false)
        return WarningTypeViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast always succeeds because onCreateViewHolder only creates WarningTypeViewHolder.
        holder as WarningTypeViewHolder
        val warningType = data[position]
        // Rows are compared by type, not by position, so every row whose type matches the selected
        // entry shows the selected icon.
        holder.icon.setImageResource(
            if (data[selectedPosition].type == warningType.type)
                ThemeResUtils.getAttrResId(
                    holder.itemView.context,
                    R.attr.fourthImgFenceWarningSelected
                ) else
                ThemeResUtils.getAttrResId(
                    holder.itemView.context,
                    R.attr.fourthImgFenceWarningDefault
                )
        )
        holder.title.text = warningType.title
        // itemClick runs after selectedPosition is updated, so a caller that reads getSelectedItem
        // inside the callback gets the new choice.
        holder.itemView.setOnClickListener {
            selectedPosition = position
            itemClick()
            notifyDataSetChanged()
        }
    }

    override fun getItemCount() = data.size

    fun getSelectedItem() = data[selectedPosition]

    /**
     * Does not notify the adapter, so the new choice appears only when the rows are bound again.
     */
    fun setSelectedPosition(position: Int) {
        selectedPosition = position
    }
}
