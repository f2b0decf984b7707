/*
 * Shows BLE devices in a RecyclerView, each row a padded TextView built in code rather than from a
 * layout. Binding reads the device at the row's position and wires a click that hands that device
 * to the OnItemClick callback.
 */
package com.ld.ble_wifi_util.adapter;

import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.clj.fastble.data.BleDevice;

import java.util.List;

/**
 * The dash cams a BLE scan found, one name per row; tapping a row asks to connect to it. The list
 * is the scan's own list, so the owner only calls notifyDataSetChanged when it grows.
 */
public class BleListAdapter extends RecyclerView.Adapter<BleListAdapter.Holder> {

    public interface OnItemClick {
        void onConnectDevice(BleDevice bleDevice);
    }

    /**
     * Held by reference, not copied; a null list gives zero items rather than an exception.
     */
    private final List<BleDevice> devices;
    private final OnItemClick onItemClick;

    public BleListAdapter(List<BleDevice> devices, OnItemClick onItemClick) {
        this.devices = devices;
        this.onItemClick = onItemClick;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView name = new TextView(parent.getContext());
        // 16 dp converted to pixels for this screen; at density 2.0 that is 32 px, with any
        // fraction dropped by the int cast.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                parent.getResources().getDisplayMetrics());
        name.setPadding(padding, padding, padding, padding);
        name.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(name);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        BleDevice device = devices.get(position);
        holder.name.setText(device.getName());
        // A fresh listener is set on every bind and captures this row's device, so a recycled row
        // never reports the device it showed before.
        holder.name.setOnClickListener(v -> {
            // Without a callback, taps do nothing.
            if (onItemClick != null) {
                onItemClick.onConnectDevice(device);
            }
        });
    }

    @Override
    public int getItemCount() {
        return devices == null ? 0 : devices.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;

        Holder(@NonNull TextView itemView) {
            super(itemView);
            name = itemView;
        }
    }
}
