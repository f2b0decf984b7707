/*
 * Shows each shared-device entry from the given list as a row with its alias and account, and
 * passes taps on to callbacks the owner registers. onCreateViewHolder captures the parent's
 * context, which bind later needs for strings and theme colors. onBindViewHolder then hands the
 * entry at that position to the ViewHolder. Taps on the edit icon or the alias text go to the edit
 * callback, and taps on the unbind icon go to the unbind callback.
 */
package com.jalnenor.fourth.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalnenor.fourth.R
import com.jalnenor.fourth.entity.DevSharedEntity
import unnamed.ThemeUtils3

class DevSharedListAdapter(
    private val sharedList: List<DevSharedEntity>
) : RecyclerView.Adapter<DevSharedListAdapter.ViewHolder>() {

    /**
     * Set on the first onCreateViewHolder call, and onBindViewHolder skips binding while it is
     * still unset.
     */
    private lateinit var context: Context

    /**
     * 编辑监听
     */
    private var editListener: ((DevSharedEntity) -> Unit)? = null

    /**
     * 解绑监听
     */
    private var unbindListener: ((DevSharedEntity) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.dev_shared_item_layout, parent, false)
        context = parent.context
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (!this::context.isInitialized)
            return
        holder.bind(sharedList[position])
    }

    override fun getItemCount(): Int {
        return sharedList.count()
    }

    /**
     * The callbacks are read when a click happens, not when a row is bound, so registering one
     * after rows are shown still takes effect. With no callback set, those clicks do nothing.
     */
    fun setOnEditListener(listener: (DevSharedEntity) -> Unit) {
        editListener = listener
    }

    fun setOnUnbindListener(listener: (DevSharedEntity) -> Unit) {
        unbindListener = listener
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val editView: ImageView   //编辑、别名控件
        private val aliasView: TextView
        private val unbindView: ImageView  //解绑控件
        private val accountView: TextView   //账号控件

        init {
            accountView = itemView.findViewById(R.id.tv_shared_account)
            editView = itemView.findViewById(R.id.iv_edit_alias)
            unbindView = itemView.findViewById(R.id.iv_unbind_shared)
            aliasView = itemView.findViewById(R.id.tv_alias)
        }

        fun bind(sharedInfo: DevSharedEntity) {
            val alias = sharedInfo.shareAlias
            // A null or empty alias shows the edit-title placeholder in the secondary text color,
            // and a non-empty alias shows in the primary color.
            if (alias != null && alias.isNotEmpty()) {
                aliasView.text = alias
                aliasView.setTextColor(ThemeUtils3.resolveColor(context, R.attr.fourthColorTextPrimary))
            } else {
                aliasView.text = context.resources.getString(R.string.shared_edit_title)
                aliasView.setTextColor(ThemeUtils3.resolveColor(context, R.attr.fourthColorTextSecondary))
            }

            accountView.text = sharedInfo.account

            //编辑设备别名
            editView.setOnClickListener {
                editListener?.invoke(sharedInfo)
            }

            aliasView.setOnClickListener {
                editListener?.invoke(sharedInfo)
            }



            //解绑共享设备
            unbindView.setOnClickListener {
                unbindListener?.invoke(sharedInfo)
            }
        }
    }
}
