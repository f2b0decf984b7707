/*
 * Shows fence alarm records in a RecyclerView, or a single placeholder row when the list is empty.
 * Each row's address is looked up on an IO coroutine. The result is written back on the main
 * thread only while the holder is still bound to the same entity. In edit mode each row shows a
 * selection icon, and a click flips the entity's isSelect flag instead of calling itemClick.
 * selectAll, clearSelection, setEditMode and removeSelected change the shared data list directly
 * and then ask for a full rebind.
 */
package com.jalnenor.fourth.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalnenor.common_constant.AppHolder
import com.jalnenor.common_round.RoundLinearLayout
import com.jalnenor.fourth.R
import com.jalnenor.fourth.entity.FenceWarningEntity
import com.jalnenor.fourth.reverseGeocodeWithCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ContextManager
import unnamed.ThemeResUtils

/**
 * data is the caller's own list, so in-place changes by removeSelected, selectAll and
 * clearSelection are visible to the caller. itemClick and editItemClick receive the clicked row's
 * adapter position.
 */
class FenceWarningAdapter(
    val data: MutableList<FenceWarningEntity>,
    val itemClick: (Int) -> Unit, val editItemClick: (Int) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Filled from string resources in onCreateViewHolder, so they are set before any bind reads
     * them.
     */
    private var outFenceText = ""
    private var enterFenceText = ""
    private var noDataText = ""
    private var editMode = false

    override fun getItemViewType(position: Int): Int {
        // View type 0 is the placeholder and 1 a normal row; with empty data the single position
        // from getItemCount maps to 0.
        return if (data.isEmpty()) 0 else 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        enterFenceText = parent.context.getString(R.string.enter_fence)
        outFenceText = parent.context.getString(R.string.out_fence)
        noDataText = parent.context.getString(R.string.no_fence_warning)
        kylin = ContextManager.Companion.getInstance(parent.context)
        if (viewType == 0) {
            return NoDataViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.not_data_layout, parent, false)
            )
        }
        return ItemViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_fence_warning, parent, false)
        )
    }

    override fun getItemCount(): Int {
        // Empty data still yields one position so the placeholder can appear; for example, 0
        // entries give 1 and 5 entries give 5.
        return if (data.isEmpty()) 1 else data.size
    }

    private var kylin: ContextManager? = null

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Mirrors the empty case of getItemViewType, so the holder here is the placeholder created
        // for view type 0.
        if (data.size == 0) {
            (holder as NoDataViewHolder).noDataTextView.text = noDataText
            return
        }
        val entity = data[position]
        // location must contain a comma, or coordinates[1] throws.
        val coordinates = entity.location.split(",")
        val latitude = coordinates[0]
        val longitude = coordinates[1]
        (holder as ItemViewHolder).titleView.text = entity.fenceName
        holder.timeView.text = entity.fenceAlarmTime
        // 地址可能稍后才解析出来，回调中再更新
        holder.addressJob?.cancel()
        holder.boundEntity = entity
        holder.addressJob = CoroutineScope(Dispatchers.IO).launch {
            val address = reverseGeocodeWithCallback(
                AppHolder.application,
                entity.latitude, entity.longitude
            ) { key, result ->
                CoroutineScope(Dispatchers.Main).launch {
                    if (holder.boundEntity === entity)
                        (holder as ItemViewHolder).locationView.text = result
                }
            }
            // The returned address is applied too, but a null or empty result leaves whatever the
            // callback or an earlier binding wrote.
            withContext(Dispatchers.Main) {
                if (!address.isNullOrEmpty() && holder.boundEntity === entity)
                    (holder as ItemViewHolder).locationView.text = address
            }
        }

        // In edit mode the entity's flag is flipped before editItemClick runs, so the callback
        // already sees the new value; otherwise only itemClick is called.
        holder.itemView.setOnClickListener { view ->
            if (editMode) {
                data[position].isSelect = !entity.isSelect
                notifyItemChanged(position)  // 只刷新这一项的视图
                editItemClick(position)
            } else {
                itemClick(position)
            }
        }

        if (editMode) {
            (holder as ItemViewHolder).selectImg.visibility = View.VISIBLE
        } else {
            (holder as ItemViewHolder).selectImg.visibility = View.GONE
        }

        // Type 2 means entering the fence and 3 leaving it, each with its own colour; any other
        // value keeps the text and colour from the holder's last binding.
        when (entity.fenceAlarmType) {
            2 -> {
                (holder as ItemViewHolder).warningTypeView.text = enterFenceText
                (holder as ItemViewHolder).warningTypeView.setTextColor(Color.parseColor("#ff0078fa"))
            }

            3 -> {
                (holder as ItemViewHolder).warningTypeView.text = outFenceText
                (holder as ItemViewHolder).warningTypeView.setTextColor(Color.parseColor("#0FBA7D"))
            }
        }
        if (entity.isSelect) {
            ThemeResUtils.setImageAttr(
                (holder as ItemViewHolder).selectImg,
                R.attr.fourthImgFenceWarningSelected
            )
        } else {
            ThemeResUtils.setImageAttr(
                (holder as ItemViewHolder).selectImg,
                R.attr.fourthImgFenceWarningDefault
            )
        }
        // The new-tip badge shows only for unread (0) records that are not expired; for example,
        // read 0 with expired 1 hides it.
        when (entity.read) {
            0 -> {
                if (entity.expired != 1) {
                    (holder as ItemViewHolder).newTipView.visibility = View.VISIBLE
                } else {
                    (holder as ItemViewHolder).newTipView.visibility = View.GONE
                }
            }

            1 -> {
                (holder as ItemViewHolder).newTipView.visibility = View.GONE
            }
        }
        when (entity.expired) {
            1 -> {
                (holder as ItemViewHolder).expiredView.visibility = View.VISIBLE
            }

            0 -> {
                (holder as ItemViewHolder).expiredView.visibility = View.GONE
            }
        }
    }

    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.item_title)
        val selectImg: ImageView = itemView.findViewById(R.id.select_img)
        val warningTypeView: TextView = itemView.findViewById(R.id.warning_type)
        val newTipView: RoundLinearLayout = itemView.findViewById(R.id.new_tip)
        val expiredView: RoundLinearLayout = itemView.findViewById(R.id.item_expired)
        val timeView: TextView = itemView.findViewById(R.id.warning_time)
        val locationView: TextView = itemView.findViewById(R.id.warning_location)
        var addressJob: Job? = null
        var boundEntity: FenceWarningEntity? = null
    }

    private inner class NoDataViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val noDataTextView: TextView = itemView.findViewById(R.id.no_data_text)
    }

    // 全选所有项目的数据模型
    fun selectAll() {
        for (item in data) {
            item.isSelect = true
        }
        // A full rebind is needed because every row's selection icon may have changed.
        notifyDataSetChanged()
    }

    // 清空选择的项目的数据模型
    fun removeSelected() {
        // 遍历选择的项目的数据模型，删除选择的项目
        val remainingItems = data.filterNot { selectedItems.contains(it) }
        // Rebuilds the shared list in place with the entries not found in selectedItems, keeping
        // their order; for example, 5 entries with 2 selected leave 3.
        data.clear()
        data.addAll(remainingItems)
        notifyDataSetChanged()
    }

    // 获取所有选中的项目的数据模型
    val selectedItems: List<FenceWarningEntity>
        get() {
            // A fresh list is built on every read, so it reflects the isSelect flags at that
            // moment.
            val selectedItems = mutableListOf<FenceWarningEntity>()
            for (item in data) {
                if (item.isSelect) {
                    selectedItems.add(item)
                }
            }
            return selectedItems
        }

    fun setEditMode(edit: Boolean) {
        this.editMode = edit
        // Clearing the selection on each mode switch also causes the full rebind that shows or
        // hides every row's selection icon.
        clearSelection()
    }

    // 清空所有选中的项目
    fun clearSelection() {
        for (item in data) {
            item.isSelect = false
        }
        notifyDataSetChanged()
    }
}
