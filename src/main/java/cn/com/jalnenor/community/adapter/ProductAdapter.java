/*
 * Shows goods as RecyclerView rows of a rounded product image and a name. Image taps go to a
 * ProductClickListener with the position taken at bind time.
 */
package cn.com.jalnenor.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.jalnenor.community.R;
import cn.com.jalnenor.community.bean.ProductBean;
import com.jalnenor.storemodule.widgets.CornerImageView;

import com.bumptech.glide.Glide;

import java.util.List;

import unnamed.DensityUtils;

/**
 * 描述:产品列表适配器
 */
public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ProductViewHolder> {
    private Context context;
    private List<ProductBean.DataBean.GoodsVosBean> items;
    public LayoutInflater inflater;
    /**
     * Read only when a row is bound; while it is null, images get no click handler.
     */
    public ProductAdapter.ProductClickListener listener;

    public ProductAdapter(Context ctx, List<ProductBean.DataBean.GoodsVosBean> itemList) {
        super();
        this.context = ctx;
        this.items = itemList;
        inflater = LayoutInflater.from(ctx);
    }

    @Override
    public void onBindViewHolder(@NonNull ProductViewHolder holder, int position) {
        // With an empty list the holder is left as it was.
        if (items.size() <= 0) {
            return;
        }
        ProductBean.DataBean.GoodsVosBean item = items.get(position);
        // 产品图
        Glide.with(context).load(item.getImageUrl()).into(holder.productImage);
        // A null name leaves the recycled holder's previous text.
        if (item.getGoodsName() != null) {
            holder.nameText.setText(item.getGoodsName());
        }
        this.bindItemClick(holder);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public ProductViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.recycle_view_product, parent, false);
        ProductAdapter.ProductViewHolder holder = new ProductAdapter.ProductViewHolder(view);
        return holder; // 创建一个ViewHolder
    }

    static class ProductViewHolder extends RecyclerView.ViewHolder {
        CornerImageView productImage;
        TextView nameText;

        ProductViewHolder(@NonNull View itemView) {
            super(itemView);
            productImage = itemView.findViewById(R.id.iv_pdt_item);
            nameText = itemView.findViewById(R.id.tv_pdt_item);
            // The image gets an 8 dp corner radius, converted to pixels.
            productImage.setRoundCorner(DensityUtils.dp2px(8.0F));
        }
    }

    /**
     * <p>设置监听器.
     */
    public void setListener(ProductAdapter.ProductClickListener listener) {
        this.listener = listener;
    }

    private void bindItemClick(@NonNull ProductAdapter.ProductViewHolder holder) {
        if (listener != null // 有注册的监听者
        ) {
            int position = holder.getLayoutPosition(); // 当前 ViewHolder 的数据索引
            // 设置产品图的点击监听
            holder.productImage.setOnClickListener(v -> this.onItemClick2(holder, position, v));
        }
    }

    private void onItemClick2(ProductAdapter.ProductViewHolder holder, int pos, View v) {
        // The listener's id parameter receives the bound position, not a view id.
        listener.onItemClick(holder.productImage, pos);
    }

    public interface ProductClickListener {
        public void onItemClick(View view, int id);
    }
}
