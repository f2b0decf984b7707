/*
 * Shows a list of devices in a RecyclerView, one row per DeviceListItemEntity, with a name, a type
 * label, an online-state label and an icon picked from the device's networking type and status.
 * The adapter owns the current list. setList diffs it against a new list with devListDiffCallback,
 * swaps the reference, then dispatches the changes so rows rebind from the new list. Each
 * ViewHolder looks its item up by adapter position when clicked rather than keeping the bound
 * item. Labels are resolved through the Context saved when holders are created.
 */
package cn.com.jalnenor.module_index.adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import cn.com.jalnenor.module_index.R
import coil.Coil
import coil.ImageLoader
import coil.request.ImageRequest
import com.jalnenor.repository.entity.DeviceListItemEntity

/**
 * onItemClick fires for a tapped row of any type; onItemLongClick fires only for networking types
 * 2 to 4.
 */
class DevAdapter(
    private var dataList : List<DeviceListItemEntity>,
    private val onItemLongClick : ((DeviceListItemEntity) -> Unit),
    private val onItemClick : ((DeviceListItemEntity) -> Unit)
) : RecyclerView.Adapter<DevAdapter.ViewHolder>(){

    /**
     * Overwritten with the parent's context on each onCreateViewHolder call and null before the
     * first one, in which case the getString calls in bind yield null text.
     */
    var context : Context? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.device_list_item, parent, false)
        context = parent.context
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(dataList[position])
    }

    override fun getItemCount() = dataList.size

    fun setList(deviceListItemEntityList : List<DeviceListItemEntity>) {
        // The diff must be computed while dataList still holds the old rows, and dispatched only
        // after the swap, because dispatching causes rebinds that read dataList.
        val diffResult = DiffUtil.calculateDiff(devListDiffCallback(dataList, deviceListItemEntityList))
        dataList = deviceListItemEntityList
        diffResult.dispatchUpdatesTo(this)
    }

    /**
     * Returns the same list reference the adapter binds and looks up clicks from.
     */
    fun getList() = dataList

    // Loads a drawable resource into the ImageView through Coil's shared image loader
    private fun ImageView.loadUrl(resId: Int) {
        val imageLoader: ImageLoader = Coil.imageLoader(this.context)
        imageLoader.enqueue(ImageRequest.Builder(this.context).data(resId).target(this).build())
    }

    /**
     * The holder registers itself as click and long-click listener once, in init, so the listeners
     * stay in place across rebinds.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener, View.OnLongClickListener{

        private val tv_car_number: TextView = itemView.findViewById(R.id.tv_item_car_number)
        private val tv_dev_type: TextView = itemView.findViewById(R.id.tv_item_device_type)
        private val tvOnlineState: TextView = itemView.findViewById(R.id.tv_item_online_state)
        private val iv_dev_type: ImageView = itemView.findViewById(R.id.iv_dev_type)

        init {
            itemView.setOnClickListener(this)
            itemView.setOnLongClickListener(this)
        }

        /**
         * The name line ends up as carName for types 0 and 1 and as deviceModel for types 2 to 4,
         * unless carName is null or blank, in which case wifiSSID replaces either. For example,
         * type 2 with carName "" and deviceModel "X" shows wifiSSID, not "X".
         */
        fun bind(data: DeviceListItemEntity) {
            Log.i("bieji", "ViewHolder bind ${data.carName}")
            tv_car_number.text = data.carName
            // A type outside 0 to 4 matches no branch, so the type label keeps whatever text the
            // recycled view last had.
            when(data.deviceNetworkingType) {
                0 -> {
                    tv_dev_type.text = context?.getString(cn.com.jalnenor.common_res.R.string.four_g_cam)
                    // For types 0 and 1, status 0 picks the offline icon and any other status the
                    // online one. The status block below may then load a different icon, such as
                    // icon_sleep for status 3.
                    if (data.status == 0) {
                        iv_dev_type.loadUrl(cn.com.jalnenor.common_res.R.mipmap.hp_4g_offline)
                    } else {
                        iv_dev_type.loadUrl(cn.com.jalnenor.common_res.R.mipmap.hp_4g)
                    }
                }
                1 -> {
                    tv_dev_type.text = context?.getString(cn.com.jalnenor.common_res.R.string.four_g_cam_wifi)
                    if (data.status == 0) {
                        iv_dev_type.loadUrl(cn.com.jalnenor.common_res.R.mipmap.hp_wifi_4g_offline)
                    } else {
                        iv_dev_type.loadUrl(cn.com.jalnenor.common_res.R.mipmap.hp_wifi_4g)
                    }
                }
                2 -> {
                    tv_dev_type.text = context?.getString(cn.com.jalnenor.common_res.R.string.four_g_cam_wifi_only)
                    iv_dev_type.loadUrl(cn.com.jalnenor.common_res.R.mipmap.hp_wifi)
                    tv_car_number.text = data.deviceModel
                }
                3 -> {
                    tv_dev_type.text = context?.getString(cn.com.jalnenor.common_res.R.string.four_g_cam_wifi_only)
                    iv_dev_type.loadUrl(cn.com.jalnenor.common_res.R.mipmap.hp_wifi)
                    tv_car_number.text = data.deviceModel
                }
                4 -> {
                    tv_dev_type.text = context?.getString(cn.com.jalnenor.common_res.R.string.four_g_cam_wifi_only)
                    iv_dev_type.loadUrl(cn.com.jalnenor.common_res.R.mipmap.hp_wifi)
                    tv_car_number.text = data.deviceModel
                }
            }

            // This check runs after the type switch, so it also overrides the deviceModel just set
            // for types 2 to 4.
            if (data.carName.isNullOrBlank()) {
                tv_car_number.text = data.wifiSSID
            }

            Log.i("devAdapter", "devAdapter 设备状态:${data.status} ${data.deviceSn}")
            // This runs after the networking-type block, so its icons take precedence. Sleep (3)
            // always shows icon_sleep, and status 1 on types 2 to 4 shows wifi_connect_icon. Other
            // status values leave tvOnlineState empty, as does status 3 on types 2 to 4.
            tvOnlineState.text = ""
            when(data.status) {
                3 -> {
                    //休眠
                    if (data.deviceNetworkingType == 0 || data.deviceNetworkingType == 1) {
                        tvOnlineState.text = context?.getString(cn.com.jalnenor.common_res.R.string.dev_switch_sleep)
                    }
                    iv_dev_type.loadUrl(cn.com.jalnenor.common_res.R.mipmap.icon_sleep)
                }
                0 -> {
                    //离线
                    if (data.deviceNetworkingType == 0 || data.deviceNetworkingType == 1) {
                        tvOnlineState.text = context?.getString(cn.com.jalnenor.common_res.R.string.dev_switch_offline)
                    } else {
                        tvOnlineState.text =
                            context?.getString(cn.com.jalnenor.common_res.R.string.dev_switch_no_connect)
                        // This reloads the same hp_wifi icon that the type switch already queued
                        // for types 2 to 4.
                        iv_dev_type.loadUrl(cn.com.jalnenor.common_res.R.mipmap.hp_wifi)
                    }
                }
                1 -> {
                    //连接
                    if (data.deviceNetworkingType == 0 || data.deviceNetworkingType == 1) {
                        tvOnlineState.text = context?.getString(cn.com.jalnenor.common_res.R.string.dev_switch_online)
                    } else {
                        tvOnlineState.text = context?.getString(cn.com.jalnenor.common_res.R.string.dev_switch_connect)
                        iv_dev_type.loadUrl(cn.com.jalnenor.common_res.R.mipmap.wifi_connect_icon)
                    }
                }
            }
        }

        override fun onClick(v: View) {
            // adapterPosition is NO_POSITION while the holder is being removed or updates are
            // pending; the click is then dropped.
            val pos = adapterPosition
            if (pos != RecyclerView.NO_POSITION) {
                val data = dataList[pos]
                onItemClick.invoke(data)
            }
        }

        override fun onLongClick(v: View?): Boolean {
            val pos = adapterPosition
            if (pos != RecyclerView.NO_POSITION) {
                val data = dataList[pos]
                // Types 0 and 1 never reach the callback, but true is still returned, so the long
                // press is consumed for every row.
                if (data.deviceNetworkingType == 2 || data.deviceNetworkingType == 3 || data.deviceNetworkingType == 4) {
                    onItemLongClick.invoke(data)
                }
            }
            return true
        }
    }


    /**
     * Compares the adapter's old list with the incoming one so that setList can dispatch
     * fine-grained changes.
     */
    class devListDiffCallback(
        private val oldList: List<DeviceListItemEntity>,
        private val newList: List<DeviceListItemEntity>
    ) : DiffUtil.Callback() {

        override fun getOldListSize(): Int {
            return oldList.size
        }

        override fun getNewListSize(): Int {
            return newList.size
        }

        /**
         * Rows are matched by deviceSn, so a device that moves in the list is reported as a move
         * rather than a remove and an insert.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldId = oldList[oldItemPosition].id
            val newId = newList[newItemPosition].id
            return oldList[oldItemPosition].deviceSn == newList[newItemPosition].deviceSn
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            if (oldList[oldItemPosition].id == newList[newItemPosition].id) {
                val oldStatus = oldList[oldItemPosition].status
                val newStatus = newList[newItemPosition].status
            }
            // Contents count as equal only when both id and status match. A change to carName,
            // deviceModel, wifiSSID or networking type alone does not rebind the row. For example,
            // the same deviceSn and id with status going from 0 to 1 rebinds the row.
            return (oldList[oldItemPosition].id == newList[newItemPosition].id) && (oldList[oldItemPosition].status == newList[newItemPosition].status)
        }
    }
}
