/*
 * Shows a fixed list that the adapter keeps by reference; nothing here replaces it or notifies
 * changes. Each holder sets its click listener once and reads dataList at the row's adapter
 * position when tapped. bind fills the text, loads the model picture with Coil, and sets the state
 * badge's text and background colour from status.
 */
package com.jalnenor.fourth.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.jalnenor.fourth.R
import com.jalnenor.fourth.databinding.DeviceManageListItemBinding
import com.jalnenor.fourth.entity.DeviceListItemEntity
import com.jalnenor.fourth.getDeviceImagePath

/**
 * The device grid of DevManageActivity (layout device_manage_list_item): plate, model, small device
 * picture and online state (statuses 0 offline, 1 online, 3 asleep); a tap calls onItemClick.
 */
class DevManageAdapter(
    private val dataList: List<DeviceListItemEntity>,
    private val onItemClick: (item: DeviceListItemEntity) -> Unit
) : RecyclerView.Adapter<DevManageAdapter.ViewHolder>() {

    inner class ViewHolder(private val binding: DeviceManageListItemBinding) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.root.setOnClickListener {
                // NO_POSITION while the row is being removed; such clicks are dropped.
                val position = adapterPosition
                // Only NO_POSITION is checked, so dataList is expected to still hold the row's
                // position when the tap arrives.
                if (position != RecyclerView.NO_POSITION) {
                    onItemClick(dataList[position])
                }
            }
        }

        fun bind(data: DeviceListItemEntity) {
            val context = binding.root.context
            binding.tvItemCarNumber.text = data.carName
            binding.tvItemDeviceType.text = data.deviceModel
            // A null deviceModel becomes "" before the image path is built. cam_icon shows while
            // the picture loads and stays if the load fails, so a recycled row never keeps another
            // device's picture.
            binding.ivDevIconSmall.load(getDeviceImagePath(context, data.deviceModel ?: "")) {
                placeholder(R.mipmap.cam_icon)
                error(R.mipmap.cam_icon)
            }
            // Only statuses 0, 1 and 3 have a label and colour; others hide it.
            binding.tvItemOnlineState.visibility = View.VISIBLE
            // The badge is made visible first because a recycled row may have been hidden by the
            // else branch. INVISIBLE, not GONE, keeps the badge's space so rows stay aligned.
            when (data.status) {
                0 -> {
                    binding.tvItemOnlineState.text = context.getString(R.string.dev_switch_offline)
                    binding.tvItemOnlineState.setBgColor(ContextCompat.getColor(context, R.color.four_black_ccc))
                }
                1 -> {
                    binding.tvItemOnlineState.text = context.getString(R.string.dev_switch_online)
                    binding.tvItemOnlineState.setBgColor(ContextCompat.getColor(context, R.color.four_main_green))
                }
                3 -> {
                    binding.tvItemOnlineState.text = context.getString(R.string.dev_switch_sleep)
                    binding.tvItemOnlineState.setBgColor(ContextCompat.getColor(context, R.color.four_app_color_e0ff6100))
                }
                else -> binding.tvItemOnlineState.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * attachToParent is false because RecyclerView adds the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(DeviceManageListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(dataList[position])
    }

    override fun getItemCount() = dataList.size
}
