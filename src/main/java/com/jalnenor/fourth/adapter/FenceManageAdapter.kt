/*
 * Lists geofences with name, radius, address, type tag and an on/off switch, or a single
 * placeholder row when the list is empty. Item count and view type both depend on whether the data
 * is empty: type 0 gets the no-data layout and type 1 gets the fence row. Label and format strings
 * are loaded from resources in onCreateViewHolder, so they are ready before any bind. Row taps
 * report the fence through itemClick, and switch flips report a FenceSwitchBody through
 * switchChange.
 */
package com.jalnenor.fourth.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalnenor.fourth.R
import com.jalnenor.fourth.entity.FenceEntity
import com.jalnenor.fourth.entity.FenceSwitchBody
import unnamed.ThemeResUtils
import unnamed.ThemeUtils3

class FenceManageAdapter(
    private val data: List<FenceEntity>,
    private val itemClick: (FenceEntity) -> Unit,
    private val switchChange: (FenceSwitchBody) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var noFenceText: String = ""
    private var outFenceLabel: String = ""
    private var enterFenceLabel: String = ""
    private var inOutFenceLabel: String = ""
    private var radiusUnitFormat: String = ""
    /**
     * An empty list still yields one row, the placeholder: 0 fences gives a count of 1, and 4
     * fences gives 4.
     */
    override fun getItemCount(): Int = if (data.isEmpty()) 1 else data.size

    override fun getItemViewType(position: Int): Int {
        if (data.isEmpty()) {
            return 0
        }
        return 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        noFenceText = parent.context.getString(R.string.no_fence_created)
        outFenceLabel = parent.context.getString(R.string.out_fence)
        enterFenceLabel = parent.context.getString(R.string.enter_fence)
        inOutFenceLabel = parent.context.getString(R.string.in_out_fence)
        radiusUnitFormat = parent.context.getString(R.string.radius_kilometers)
        return if (viewType == 0) {
            NoDataViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.not_data_layout,
                    parent,
                    false
                )
            )
        } else {
            FenceViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_fence_manage,
                    parent,
                    false
                )
            )
        }

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder is cast using the same emptiness test that chose its view type, so the cast
        // matches the layout that was created for it.
        if (data.isEmpty()) {
            val noData = holder as NoDataViewHolder
            noData.textView.text = noFenceText
            noData.textView.setTextColor(
                ThemeUtils3.resolveColor(
                    holder.itemView.context,
                    R.attr.fourthColorTextSecondary
                )
            )
            noData.imageView.setImageResource(ThemeResUtils.getAttrResId(holder.itemView.context, R.attr.fourthImgFenceEmpty))
        } else {
            val item = holder as FenceViewHolder
            val itemData = data[position]
            item.titleView.text = itemData.fenceName
            // The stored radius is divided by 1000 before it is placed in the kilometers format
            // string.
            item.radiusView.text = String.format(radiusUnitFormat, itemData.radius / 1000)
            // A null address, or one containing "0.0", shows "--", because for null the safe call
            // yields null, which is not equal to false.
            if (itemData.formattedAddress?.contains("0.0") != false) {
                item.addressView.text = "--"
            } else {
                item.addressView.text = itemData.formattedAddress
            }

            // Clearing the listener first stops the programmatic isChecked below from firing a
            // recycled row's old listener, which would send a switch change for a different fence.
            item.switchView.setOnCheckedChangeListener(null)
            // Any nonzero opened value shows as on.
            item.switchView.isChecked = itemData.opened != 0
            // Type 2 gets the enter tag, 3 the exit tag and 11 the in-and-out tag, each with its
            // own background. Any other type gets the in-and-out text, and its background is not
            // set here.
            when (itemData.fenceType) {
                2 -> {
                    item.fenceTypeView.text = enterFenceLabel
                    item.fenceTypeView.setBackgroundResource(R.drawable.bg_in_fence_tag_bg)
                }
                3 -> {
                    item.fenceTypeView.text = outFenceLabel
                    item.fenceTypeView.setBackgroundResource(R.drawable.bg_out_fence_tag_bg)
                }
                11 -> {
                    item.fenceTypeView.text = inOutFenceLabel
                    item.fenceTypeView.setBackgroundResource(R.drawable.bg_in_out_fence_tag)
                }
                else -> {
                    item.fenceTypeView.text = inOutFenceLabel
                }
            }
            holder.itemView.setOnClickListener {
                itemClick(itemData)
            }
            // 监听开关改变
            item.switchView.setOnCheckedChangeListener() { _, isChecked ->
                val openClose = if (isChecked) 1 else 0
                // Sends the fence id with 1 for on or 0 for off.
                switchChange(
                    FenceSwitchBody(itemData.id, openClose)
                )
            }
        }

    }

    /**
     * Views are looked up once per holder and reused on every rebind.
     */
    private inner class FenceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.item_title)
        val radiusView: TextView = itemView.findViewById(R.id.item_radius)
        val addressView: TextView = itemView.findViewById(R.id.item_address)
        val switchView: Switch = itemView.findViewById(R.id.item_switch)
        val fenceTypeView: TextView = itemView.findViewById(R.id.item_fence_type)
    }

    private inner class NoDataViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView: TextView = itemView.findViewById(R.id.no_data_text)
        val imageView: ImageView = itemView.findViewById(R.id.no_data_img)
    }

}
