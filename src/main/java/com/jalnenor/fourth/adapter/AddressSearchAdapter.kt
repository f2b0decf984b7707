/*
 * Shows map search results as rows of title and address, and reports a tapped row to the caller as
 * its MapDataItem. The row count and each bind read the given list directly, and rows are inflated
 * through ItemAddressBinding.
 */
package com.jalnenor.fourth.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jalnenor.fourth.databinding.ItemAddressBinding
import unnamed.MapDataItem

class AddressSearchAdapter(
    private val searchResults: List<MapDataItem>,
    private val onItemClick: (MapDataItem) -> Unit
) : RecyclerView.Adapter<AddressSearchAdapter.AddressViewHolder>() {

    class AddressViewHolder(val binding: ItemAddressBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int = searchResults.size

    override fun onBindViewHolder(holder: AddressViewHolder, position: Int) {
        // Throws if the list has shrunk below position without the adapter being notified.
        val item = searchResults[position]
        holder.binding.itemAddressTitle.text = item.title
        holder.binding.itemAddress.text = item.address

        // The listener is set again on every bind, so a recycled row reports its current item
        // rather than an old one.
        holder.itemView.setOnClickListener {
            onItemClick(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddressViewHolder {
        val binding = ItemAddressBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return AddressViewHolder(binding)
    }
}
