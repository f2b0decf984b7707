/*
 * Shows device cards from a list that updateData swaps out as a whole. Each ViewHolder wires its
 * four listeners once, when it is created, and looks up the item by its adapter position at click
 * time, so a recycled holder reports the item it shows now. bind works in two passes: the
 * deviceNetworkingType block sets the type label and icon, then the status block sets the state
 * text and can replace that icon.
 */
package com.jalnenor.fourth.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jalnenor.fourth.R
import com.jalnenor.fourth.databinding.DeviceListItemBinding
import com.jalnenor.fourth.entity.DeviceListItemEntity

/**
 * The devices tab's card list (layout device_list_item). A tap on the card calls onItemClick, a
 * long press calls onItemLongClick for the Wi-Fi types 2 to 4 only, the "more" area calls
 * onMoreClick and the find-my area onFindMyClick.
 */
class DevAdapter(
    var data: MutableList<DeviceListItemEntity>,
    private val onItemLongClick: (DeviceListItemEntity) -> Unit,
    private val onItemClick: (DeviceListItemEntity) -> Unit,
    private val onMoreClick: (DeviceListItemEntity) -> Unit,
    private val onFindMyClick: (DeviceListItemEntity) -> Unit
) : RecyclerView.Adapter<DevAdapter.ViewHolder>() {

    /** Replaces the shown list with newList and redraws every card. */
    fun updateData(newList: List<DeviceListItemEntity>) {
        // toMutableList builds a new list, so later changes to the caller's newList do not reach
        // the adapter's data.
        data = newList.toMutableList()
        // There is no diffing, so every visible card is rebound and no item animations run.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(DeviceListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(data[position])
    }

    override fun getItemCount() = data.size

    inner class ViewHolder(private val binding: DeviceListItemBinding) : RecyclerView.ViewHolder(binding.root) {

        init {
            // Listeners are set once per holder, not in bind. current() resolves the item when the
            // tap happens, so each callback gets the card's present item.
            binding.root.setOnClickListener { current()?.let(onItemClick) }
            binding.root.setOnLongClickListener {
                current()?.let {
                    if (it.deviceNetworkingType == 2 || it.deviceNetworkingType == 3 || it.deviceNetworkingType == 4) {
                        onItemLongClick(it)
                    }
                }
                // Returning true consumes the long press for every type, so the tap listener never
                // fires after a long press, even when onItemLongClick is skipped.
                true
            }
            binding.deviceMore.setOnClickListener { current()?.let(onMoreClick) }
            binding.deviceFindMy.setOnClickListener { current()?.let(onFindMyClick) }
        }

        // adapterPosition is NO_POSITION while the card is being removed.
        private fun current(): DeviceListItemEntity? {
            val pos = adapterPosition
            // The size check also rejects a position that falls past the end of the list, which
            // returns null instead of throwing.
            return if (pos == RecyclerView.NO_POSITION || pos >= data.size) null else data[pos]
        }

        fun bind(item: DeviceListItemEntity) {
            val context = binding.root.context
            val wifiOnly = item.deviceNetworkingType in 2..4
            // Wi-Fi-only types show the model and the others show carName. When carName is null or
            // blank, the next lines put wifiSSID there for any type. For example, type 3 with
            // carName "" shows the SSID, not the model.
            binding.tvItemCarNumber.text = if (wifiOnly) item.deviceModel else item.carName
            if (item.carName.isNullOrBlank()) {
                binding.tvItemCarNumber.text = item.wifiSSID
            }
            // No branch runs for types outside 0 to 4, so the label and icon keep whatever this
            // holder last showed.
            when (item.deviceNetworkingType) {
                0 -> {
                    binding.tvItemDeviceType.text = context.getString(R.string.four_g_cam)
                    // Status 0 picks the offline variant here. The status block below can still
                    // replace the icon.
                    binding.ivDevType.setImageResource(if (item.status == 0) R.mipmap.hp_4g_offline else R.mipmap.hp_4g)
                }
                1 -> {
                    binding.tvItemDeviceType.text = context.getString(R.string.four_g_cam_wifi)
                    binding.ivDevType.setImageResource(if (item.status == 0) R.mipmap.hp_wifi_4g_offline else R.mipmap.hp_wifi_4g)
                }
                2, 3, 4 -> {
                    binding.tvItemDeviceType.text = context.getString(R.string.four_g_cam_wifi_only)
                    binding.ivDevType.setImageResource(R.mipmap.hp_wifi)
                }
            }
            // Statuses outside 0, 1 and 3, and status 3 on types 2 to 4, leave the state empty.
            binding.tvItemOnlineState.text = ""
            // This runs after the type block, so its icons win. Status 3 shows icon_sleep for
            // every type, and status 1 on types 2 to 4 shows wifi_connect_icon instead of hp_wifi.
            when (item.status) {
                3 -> {
                    if (!wifiOnly) binding.tvItemOnlineState.text = context.getString(R.string.dev_switch_sleep)
                    binding.ivDevType.setImageResource(R.mipmap.icon_sleep)
                }
                0 -> {
                    // Offline means "not connected" for Wi-Fi-only types and "offline" for the
                    // others.
                    binding.tvItemOnlineState.text = context.getString(
                        if (wifiOnly) R.string.dev_switch_no_connect else R.string.dev_switch_offline
                    )
                }
                1 -> {
                    if (wifiOnly) {
                        binding.tvItemOnlineState.text = context.getString(R.string.dev_switch_connect)
                        binding.ivDevType.setImageResource(R.mipmap.wifi_connect_icon)
                    } else {
                        binding.tvItemOnlineState.text = context.getString(R.string.dev_switch_online)
                    }
                }
            }
        }
    }
}
