/*
 * RecyclerView adapter that shows each camera's name, red when its isclik flag is set and white
 * otherwise. Taps on the text are passed to the listener with the holder and the position from the
 * last bind. setItemListener must be called before the first tap, because the listener is lateinit
 * and reading it earlier throws. The camera list is kept by reference, so changes to it show only
 * after RecyclerView is notified.
 */
package com.example.capture.adpter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.example.capture.R
import com.example.capture.entity.live.Camera

class LiveAdpter(context: Context, list: List<Camera>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * 初始化变量
     */
    private var context: Context
    private var cameras: List<Camera>
    fun setItemListener(listener: OnItemClickListener) {
        this.itemListener = listener
    }

    interface OnItemClickListener {
        fun onItemClick(holder: ItemViewHodler, position: Int)
    }


    /**
     * Unset until setItemListener runs; a click before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var itemListener: OnItemClickListener

    /**
     * 传入数据
     *
     * @param context
     * @param list
     */
    init {
        this.context = context
        this.cameras = list
    }

    class ItemViewHodler(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var textView: TextView = itemView.findViewById(R.id.textcontent)

    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.item_live_bt, parent, false)
        return ItemViewHodler(itemView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only ever returns ItemViewHodler, so this cast holds for every
        // holder.
        val itemHolder = holder as ItemViewHodler
        val camera: Camera = cameras[position]
        // The colour is set in both branches, so a recycled holder never keeps the previous item's
        // colour.
        if (camera.isclik) {
            itemHolder.textView.setTextColor(Color.RED)
        } else {
            itemHolder.textView.setTextColor(Color.WHITE)
        }
        itemHolder.textView.text = camera.name
        // The position is captured at bind time, so the listener gets the index from the last
        // bind, not a live adapter position.
        itemHolder.textView.setOnClickListener { v: View? ->
            itemListener.onItemClick(
                itemHolder,
                position
            )
        }
    }

    override fun getItemCount(): Int {
        return cameras.size
    }
}
