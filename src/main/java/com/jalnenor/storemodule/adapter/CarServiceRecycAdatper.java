/*
 * Adapter that holds no data: the constructor discards its activity and category list, and
 * getItemCount reports zero rows, so RecyclerView has no position to create or bind, and the null
 * from onCreateViewHolder is not used.
 */
package com.jalnenor.storemodule.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnenor.storemodule.bean.DataResult;
import com.jalnenor.storemodule.ui.activity.NewCarServiceActivity;

import java.util.List;

public class CarServiceRecycAdatper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public CarServiceRecycAdatper(NewCarServiceActivity context, List<DataResult.DataBean.GoodsCategoriesBean> categoriesBeans) {
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public int getItemCount() {
        return 0;
    }
}
