/*
 * Lists setting beans under group headings: beans with itemType 0 become heading rows showing
 * their groupName, and all others become setting rows with a value label or switch, an optional
 * arrow and a rounded card background. setData replaces the whole list, while the update methods
 * edit one bean in place and refresh only that row. Row interactions go to an OnItemClickListener
 * as onItemChecked or onItemEnter, with the position captured when the row was bound. Rows whose
 * cmd is 200035 are toggled by tapping the whole row instead of the switch.
 */
package com.ld.wifi.dashcam.adapter

import android.annotation.SuppressLint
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

class LDDashCamSettingAdapter(private var items: List<SettingItemBean>) :
    RecyclerView.Adapter<LDDashCamSettingAdapter.ViewHolder>() {
    private var onItemClickListener: OnItemClickListener? = null

    /**
     * Every view here is nullable so one bind method can serve both row layouts; each subclass
     * fills in only the views its layout has.
     */
    open inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var contentLayout: RelativeLayout? = null
        var nameView: TextView? = null
        var valueNameView: TextView? = null
        var arrowView: ImageView? = null
        var switchView: CompoundButton? = null
        var descriptionView: TextView? = null
    }

    /**
     * Heading rows only have a title, so every other view stays null and the safe calls skip it.
     */
    inner class ItemHelderHolder(itemView: View) : ViewHolder(itemView) {
        init {
            nameView = itemView.findViewById(R.id.tv_item_title)
        }
    }

    inner class ItemHolder(itemView: View) : ViewHolder(itemView) {
        init {
            contentLayout = itemView.findViewById(R.id.rl_item_content)
            nameView = itemView.findViewById(R.id.tv_item_name)
            valueNameView = itemView.findViewById(R.id.tv_item_value_name)
            arrowView = itemView.findViewById(R.id.iv_item_right)
            switchView = itemView.findViewById(R.id.v_item_switch)
            descriptionView = itemView.findViewById(R.id.tv_item_description)
        }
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


    /**
     * itemType 0 selects the heading layout; every other value, not just 1, gives a setting row.
     */
    override fun getItemViewType(position: Int): Int {
        return if (items[position].itemType == 0) {
            TYPE_HEADER
        } else {
            TYPE_ITEM
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(viewGroup.context)
        val viewHolder: ViewHolder
        if (viewType == TYPE_HEADER) {
            val view = inflater.inflate(R.layout.item_setting_head, viewGroup, false)
            viewHolder = ItemHelderHolder(view)
        } else {
            val view = inflater.inflate(R.layout.item_setting, viewGroup, false)
            viewHolder = ItemHolder(view)
        }
        return viewHolder
    }

    @SuppressLint("RecyclerView")
    override fun onBindViewHolder(mViewHolder: ViewHolder, position: Int) {
        // A bind for a position past the current list returns without touching the holder.
        if (position >= items.size) {
            return
        }
        val itemBean = items[position]


        if (mViewHolder is ItemHolder) {
            // The fixed height goes on contentLayout: dp_56 when visible and 0 when hidden. Both
            // branches run on each bind, so a recycled row does not keep the previous bean's
            // height.
            val layoutParams = mViewHolder.contentLayout?.layoutParams
            if (itemBean.isVisible) {
                if (layoutParams != null) {
                    layoutParams.height =
                        GlobalApplication.getAppContext().resources.getDimensionPixelSize(R.dimen.dp_56)
                }
            } else {
                if (layoutParams != null) {
                    layoutParams.height = 0
                }
            }
            mViewHolder.contentLayout?.layoutParams = layoutParams
            mViewHolder.nameView?.text = itemBean.itemDisplayName
            mViewHolder.descriptionView?.text = itemBean.itemDescription
            mViewHolder.descriptionView?.visibility =
                if (itemBean.itemDescription.isEmptyText()) View.GONE else View.VISIBLE
            mViewHolder.valueNameView?.visibility =
                if (itemBean.itemValueType == 0) View.VISIBLE else View.GONE
            mViewHolder.valueNameView?.text = itemBean.itemValueName
            mViewHolder.arrowView?.visibility = if (itemBean.mCanEnter) View.VISIBLE else View.GONE
            // Flips the arrow horizontally in right-to-left layouts and restores it otherwise,
            // since recycled rows keep their scale.
            mViewHolder.arrowView?.scaleX =
                if (mViewHolder.itemView.layoutDirection == View.LAYOUT_DIRECTION_RTL) -1f else 1f
            // For these rows the switch is display-only: its listener is cleared and it takes no
            // clicks or focus, so the content layout's handler below chooses the new value.
            val isSwitchRow = itemBean.cmd == 200035
            mViewHolder.switchView?.visibility =
                if (itemBean.itemValueType == 1) View.VISIBLE else View.GONE
            mViewHolder.switchView?.let { DashcamThemeUiHelper.applySwitchStyle(it) }
            mViewHolder.switchView?.isChecked = itemBean.itemValue == VALUE_TRUE
            if (isSwitchRow) {
                mViewHolder.switchView?.setOnClickListener(null)
                mViewHolder.switchView?.isClickable = false
                mViewHolder.switchView?.isFocusable = false
            } else {
                // Clickability and focus are restored explicitly because a recycled holder may
                // last have shown a cmd 200035 row.
                mViewHolder.switchView?.isClickable = true
                mViewHolder.switchView?.isFocusable = true
                mViewHolder.switchView?.setOnClickListener {
                    // 条目选中状态改变
                    val isChecked = mViewHolder.switchView!!.isChecked
                    if (itemBean.itemFunction == SettingFunction.MENU_BLUE && !isChecked) {
                        mViewHolder.switchView?.let {
                            it.isChecked = true
                        }
                    }
                    // The reported position is the one captured when this row was bound.
                    onItemClickListener?.onItemChecked(itemBean, position, isChecked)
                }
            }
            mViewHolder.contentLayout?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    if (isSwitchRow) {
                        // This asks for the opposite of the stored value: itemValue "1" reports
                        // false and any other value reports true. The switch itself changes only
                        // after the bean is updated and the row rebound, for example through
                        // updateItemValue.
                        onItemClickListener?.onItemChecked(itemBean, position, itemBean.itemValue != VALUE_TRUE)
                        return
                    }
                    // Other rows are entered only when mCanEnter is true, the same condition that
                    // shows the arrow.
                    if (!itemBean.mCanEnter) {
                        return
                    }
                    onItemClickListener?.onItemEnter(itemBean, position)
                }
            })
            mViewHolder.contentLayout?.background = createBackground(
                mViewHolder.itemView.context,
                SettingItemPositionEnum.fromPosition(itemBean.itemPosition)
            )
        } else if (mViewHolder is ItemHelderHolder) {
            // Heading rows ignore isVisible and show the bean's groupName rather than its
            // itemDisplayName.
            mViewHolder.nameView?.text = itemBean.groupName
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(list: MutableList<SettingItemBean>) {
        // The caller's list is kept by reference, so later changes to it show up on the next bind
        // of each row.
        items = list
        notifyDataSetChanged()
    }

    fun updateItemValue(position: Int, itemValue: String) {
        // Each update method changes the bean in place and rebinds that one row; positions at or
        // past the list size are ignored without error.
        if (items.size > position) {
            items[position].itemValue = itemValue
            notifyItemChanged(position)
        }
    }

    fun updateItemValueName(position: Int, itemValueName: String) {
        if (items.size > position) {
            items[position].itemValueName = itemValueName
            notifyItemChanged(position)
        }
    }

    fun updateItemVisible(position: Int, visible: Boolean) {
        if (items.size > position) {
            items[position].isVisible = visible
            notifyItemChanged(position)
        }
    }

    fun setOnItemClickListener(mOnItemClickListener: OnItemClickListener?) {
        onItemClickListener = mOnItemClickListener
    }


    private fun createBackground(context: Context, position: SettingItemPositionEnum): GradientDrawable {
        val cornerRadius = context.resources.getDimension(R.dimen.dp_8)
        val drawable = GradientDrawable()
        drawable.setColor(DashcamThemeUiHelper.getThemeColor(context, R.attr.dashcamColorCardBackground))


        // cornerRadii lists x,y pairs clockwise from top-left, so HEADER rounds the top pair of
        // corners and FOOTER the bottom pair. ALL rounds every corner by dp_8, and any other
        // position stays square.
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

    /**
     * VALUE_TRUE and VALUE_FALSE are string forms of a switch's itemValue, and the _INT constants
     * are integer forms; binding here compares only against VALUE_TRUE.
     */
    companion object {
        const val TYPE_HEADER = 0
        const val TYPE_ITEM = 1
        const val VALUE_OFF_INT = 0
        const val VALUE_ON_INT = 1
        const val VALUE_FALSE = "0"
        const val VALUE_TRUE = "1"
    }
}
