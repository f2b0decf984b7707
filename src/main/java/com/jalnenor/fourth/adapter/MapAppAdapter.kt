/*
 * Lists map applications by name in a RecyclerView and reports the package name of the one whose
 * name is tapped. The list passed in is the backing store, and setData replaces its contents
 * before a full rebind.
 */
package com.jalnenor.fourth.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalnenor.fourth.R
import unnamed.MapAppInfo

class MapAppAdapter(
    private val data: MutableList<MapAppInfo>,
    val itemClick: (packageName: String) -> Unit = {}
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return MapAppViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_map_app, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as MapAppViewHolder).nameView.text = data[position].appName
        // Only the name view handles clicks, and the package name is read from data at click time
        // using the position captured at bind.
        holder.nameView.setOnClickListener {
            itemClick(data[position].appInfo.packageName)
        }
    }

    inner class MapAppViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView = itemView.findViewById(R.id.map_app_name)
    }

    fun getData(): List<MapAppInfo> {
        // Returns the backing list itself, so later setData calls change what the caller holds.
        return data
    }

    fun setData(data: List<MapAppInfo>) {
        this.data.clear()
        this.data.addAll(data)
        notifyDataSetChanged()
    }
}
