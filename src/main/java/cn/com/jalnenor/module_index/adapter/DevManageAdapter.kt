/*
 * Shows a clickable list of devices, where each row has a car name, a device model, a small icon
 * loaded with Coil and a status badge. onCreateViewHolder inflates each row and saves the parent's
 * Context in the shared context field. bind then uses that field to find the icon path and the
 * status strings, so a holder must be created before any row is bound. A click turns the holder's
 * adapter position back into a dataList entry and passes that entry to onItemClick.
 */
package cn.com.jalnenor.module_index.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.com.jalnenor.module_index.R
import cn.com.jalnenor.module_index.getSmallPicDir

import coil.load

import com.jalnenor.repository.entity.DeviceListItemEntity
import com.blankj.utilcode.util.ColorUtils
import com.selrivia.widget.RoundButton

class DevManageAdapter (private val dataList: List<DeviceListItemEntity>, private val onItemClick: (item: DeviceListItemEntity) -> Unit)
    : RecyclerView.Adapter<DevManageAdapter.ViewHolder>() {

    /**
     * Set on every onCreateViewHolder call, and bind reads it with !!, so it must be assigned
     * before any bind.
     */
    var context: Context? = null

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        private val tv_car_number = itemView.findViewById<TextView>(R.id.tv_item_car_number)
        private val tv_dev_type = itemView.findViewById<TextView>(R.id.tv_item_device_type)
        private val tv_online_state = itemView.findViewById<RoundButton>(R.id.tv_item_online_state)
        private val iv_dev_icon_small = itemView.findViewById<ImageView>(R.id.iv_dev_icon_small)

        init {
            itemView.setOnClickListener(this)
        }

        fun bind(data: DeviceListItemEntity) {
            tv_car_number.text = data.carName
            tv_dev_type.text = data.deviceModel
            val picSmall = context!!.getSmallPicDir(data.deviceModel!!)
            // Coil shows cam_icon while the image loads and again if the load fails.
            iv_dev_icon_small.load(picSmall) {
                placeholder(cn.com.jalnenor.common_res.R.mipmap.cam_icon)
                error(cn.com.jalnenor.common_res.R.mipmap.cam_icon)
            }
            // Reset on every bind because holders are recycled, so an INVISIBLE left by an unknown
            // status would otherwise carry over to the next row.
            tv_online_state.visibility = View.VISIBLE
            // Status 0, 1 and 3 map to the offline, online and sleep labels, each with its own
            // background colour. Any other value, such as 2, hides the badge but keeps its space.
            when (data.status) {
                0 -> {
                    tv_online_state.text = context?.getString(cn.com.jalnenor.common_res.R.string.dev_switch_offline)
                    tv_online_state.setBgColor(ColorUtils.getColor(cn.com.jalnenor.common_res.R.color.black_ccc))
                }
                1 -> {
                    tv_online_state.text = context?.getString(cn.com.jalnenor.common_res.R.string.dev_switch_online)
                    tv_online_state.setBgColor(ColorUtils.getColor(cn.com.jalnenor.common_res.R.color.main_green))
                }
                3 -> {
                    tv_online_state.text = context?.getString(cn.com.jalnenor.common_res.R.string.dev_switch_sleep)
                    tv_online_state.setBgColor(ColorUtils.getColor(cn.com.jalnenor.common_res.R.color.app_color_e0ff6100))
                }
                else -> tv_online_state.visibility = View.INVISIBLE
            }
        }

        override fun onClick(v: View) {
            val position = adapterPosition
            // adapterPosition is NO_POSITION while the row is being removed or a layout is
            // pending, and such clicks are ignored.
            if (position != RecyclerView.NO_POSITION) {
                val item = dataList[position]
                onItemClick(item)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.device_manage_list_item, parent, false)
        context = parent.context
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = dataList[position]
        holder.bind(item)
    }

    override fun getItemCount() = dataList.size

}
