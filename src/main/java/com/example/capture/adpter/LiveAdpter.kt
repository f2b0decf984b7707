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
    /**
     * The list is kept by reference, so later changes to it show only after a notify call.
     */
    private var cameras: List<Camera>
    fun setItemListener(lisenler: OnItemClickListener) {
        this.itemListener = lisenler
    }

    interface OnItemClickListener {
        fun onItemClick(holder: ItemViewHodler, position: Int)
    }


    /**
     * setItemListener must be called before any item is clicked, because reading this lateinit
     * property earlier throws.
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

    class ItemViewHodler(itemview: View) : RecyclerView.ViewHolder(itemview) {
        var textView: TextView = itemview.findViewById(R.id.textcontent)

    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.item_live_bt, parent, false)
        return ItemViewHodler(itemView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates ItemViewHodler.
        val itemhodler = holder as ItemViewHodler
        val camera: Camera = cameras[position]
        // Selected cameras show red text and the rest white. Both branches set a colour because
        // recycled holders keep the old one.
        if (camera.isclik) {
            itemhodler.textView.setTextColor(Color.RED)
        } else {
            itemhodler.textView.setTextColor(Color.WHITE)
        }
        itemhodler.textView.text = camera.name
        itemhodler.textView.setOnClickListener { v: View? ->
            itemListener.onItemClick(
                itemhodler,
                position
            )
        }
    }

    override fun getItemCount(): Int {
        return cameras.size
    }
}
