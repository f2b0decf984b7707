/*
 * Binds a fixed list of setting beans to card-style rows, each showing a value label or a switch
 * plus an optional arrow. Switch taps reach the registered OnItemClickListener as onItemChecked,
 * and taps on the row body reach it as onItemEnter, both with the row's position at click time.
 * Every bind also resets the row height and rebuilds its background, rounding corners from the
 * bean's itemPosition so neighbouring rows form one grouped card. Hidden beans stay in the list
 * but collapse to zero height.
 */
package com.ld.wifi.dashcam.adapter

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ld.wifi.dashcam.GlobalApplication
import com.ld.wifi.dashcam.R
import com.ld.wifi.dashcam.data.bean.setting.SettingItemBean
import com.ld.wifi.dashcam.datacover.setting.SettingFunction
import com.ld.wifi.dashcam.enumbean.SettingItemPositionEnum

import unnamed.DashcamThemeUiHelper
import unnamed.isEmptyText

class LDDashCamAdasSettingAdapter(private val items: List<SettingItemBean>) :
    RecyclerView.Adapter<LDDashCamAdasSettingAdapter.ItemHolder>() {

    /**
     * While this is null, taps still flip the switch UI but nothing is reported.
     */
    private var onItemClickListener: OnItemClickListener? = null

    class ItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val contentLayout: RelativeLayout = itemView.findViewById(R.id.rl_adas_item_content)
        val nameView: TextView = itemView.findViewById(R.id.tv_adas_item_name)
        val descriptionView: TextView = itemView.findViewById(R.id.tv_adas_item_description)
        val valueNameView: TextView = itemView.findViewById(R.id.tv_adas_item_value_name)
        val switchView: CompoundButton = itemView.findViewById(R.id.v_adas_item_switch)
        val arrowView: ImageView = itemView.findViewById(R.id.iv_adas_item_right)
    }

    interface OnItemClickListener {
        /**
         * 条目启用或禁用
         */
        fun onItemChecked(itemBean: SettingItemBean, itemPosition: Int, isChecked: Boolean)

        /**
         * 条目点击
         */
        fun onItemEnter(itemBean: SettingItemBean, itemPosition: Int)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        val inflate = LayoutInflater.from(parent.context).inflate(R.layout.item_adas_setting, parent, false)
        return ItemHolder(inflate)
    }

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        val itemBean = items[position]
        val layoutParams = holder.itemView.layoutParams
        // Height and minimum height are both reset on every bind because a recycled holder keeps
        // whatever the previous bean set; visible rows wrap their content but stay at least dp_56
        // tall.
        val minHeight = if (itemBean.isVisible) {
            GlobalApplication.getAppContext().resources.getDimensionPixelSize(R.dimen.dp_56)
        } else {
            0
        }
        layoutParams.height = if (itemBean.isVisible) {
            ViewGroup.LayoutParams.WRAP_CONTENT
        } else {
            0
        }
        holder.itemView.layoutParams = layoutParams
        holder.itemView.minimumHeight = minHeight
        holder.nameView.text = itemBean.itemDisplayName
        holder.descriptionView.text = itemBean.itemDescription
        holder.descriptionView.visibility = if (itemBean.itemDescription.isEmptyText()) View.GONE else View.VISIBLE
        // itemValueType 0 shows the value label and 1 shows the switch; any other value hides
        // both.
        holder.valueNameView.visibility =
            if (itemBean.itemValueType == 0) View.VISIBLE else View.GONE
        holder.valueNameView.text = itemBean.itemValueName
        holder.switchView.visibility =
            if (itemBean.itemValueType == 1) View.VISIBLE else View.GONE
        DashcamThemeUiHelper.applySwitchStyle(holder.switchView)
        holder.switchView.isChecked = itemBean.itemValue == VALUE_TRUE
        // A CompoundButton flips its checked state before calling this listener, so isChecked is
        // the state the user just chose.
        holder.switchView.setOnClickListener {
            val isChecked = holder.switchView.isChecked
            // A MENU_BLUE switch is pushed back on, yet the listener still receives false.
            if (itemBean.itemFunction == SettingFunction.MENU_BLUE && !isChecked) {
                holder.switchView.isChecked = true
            }
            // The position is read at click time, and the callback is skipped when the holder no
            // longer maps to an adapter position, such as after its item was removed.
            val bindingAdapterPosition: Int = holder.bindingAdapterPosition
            if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                onItemClickListener?.onItemChecked(itemBean, bindingAdapterPosition, isChecked)
            }
        }
        holder.arrowView.visibility = if (itemBean.mCanEnter) View.VISIBLE else View.GONE
        holder.contentLayout.setOnClickListener {
            // This matches the arrow, which is shown only when mCanEnter is true.
            if (!itemBean.mCanEnter) {
                return@setOnClickListener
            }
            val bindingAdapterPosition: Int = holder.bindingAdapterPosition
            if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                onItemClickListener?.onItemEnter(itemBean, bindingAdapterPosition)
            }
        }
        holder.contentLayout.background = createBackground(
            holder.itemView.context,
            SettingItemPositionEnum.fromPosition(itemBean.itemPosition)
        )
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        onItemClickListener = listener
    }

    private fun createBackground(context: Context, position: SettingItemPositionEnum): GradientDrawable {
        val cornerRadius = context.resources.getDimension(R.dimen.dp_8)
        val drawable = GradientDrawable()
        drawable.setColor(DashcamThemeUiHelper.getThemeColor(context, R.attr.dashcamColorCardBackground))

        // cornerRadii takes x,y radius pairs for top-left, top-right, bottom-right and
        // bottom-left, so HEADER rounds only the top edge and FOOTER only the bottom. ALL rounds
        // all four corners by dp_8, and other positions stay square.
        when (position) {
            SettingItemPositionEnum.HEADER -> {
                drawable.cornerRadii = floatArrayOf(
                    cornerRadius, cornerRadius, // 左上
                    cornerRadius, cornerRadius, // 右上
                    0f, 0f, // 右下
                    0f, 0f    // 左下
                )
            }

            SettingItemPositionEnum.FOOTER -> {
                drawable.cornerRadii = floatArrayOf(
                    0f, 0f, // 左上
                    0f, 0f, // 右上
                    cornerRadius, cornerRadius, // 右下
                    cornerRadius, cornerRadius // 左下
                )
            }

            SettingItemPositionEnum.ALL -> {
                drawable.cornerRadius = cornerRadius
            }

            else -> {}
        }
        return drawable
    }

    companion object {
        const val TYPE_HEADER = 0
        const val TYPE_ITEM = 1
        /**
         * This is the itemValue string that shows a switch as on; any other value shows it off.
         */
        const val VALUE_TRUE = "1"
    }
}
