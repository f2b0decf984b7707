/*
 * Shows one product category as a three-column grid and opens a tapped product's page in the X5
 * web view screen. initView finds the title, the back area and the list. initData then builds the
 * adapter over an empty list and loads the category named by the "categoryId" extra. The loaded
 * reply sets the title and refills that same list, so adapter positions and products indexes stay
 * aligned for onItemClick. The screen is reachable by the route "/community/pdt".
 */
package cn.com.jalnenor.community.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.jalnenor.community.R;
import cn.com.jalnenor.community.adapter.ProductAdapter;
import cn.com.jalnenor.community.base.BaseActivity;
import cn.com.jalnenor.community.bean.ProductBean;
import cn.com.jalnenor.community.databinding.ActivityMoreProductBinding;
import cn.com.jalnenor.community.repository.FindRepository;
import cn.com.privemex.tencent.X5TbsWebViewActivity;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.android.arouter.facade.annotation.Route;

import unnamed.BaseObserver;
import androidx.annotation.Nullable;
import unnamed.RxSchedulers;

@Route(path = "/community/pdt")
public class MoreProductAty extends BaseActivity<ActivityMoreProductBinding> implements ProductAdapter.ProductClickListener {

    private TextView titleView;
    private RecyclerView recyclerView;
    private ProductAdapter adapter;
    /**
     * Shared with the adapter: it is refilled in place and not reassigned after initData.
     */
    private List<ProductBean.DataBean.GoodsVosBean> products;
    private FindRepository repository;

    public MoreProductAty() {
        super(ActivityMoreProductBinding::inflate);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_more_product;
    }

    @Override
    public void initData() {
        repository = new FindRepository();
        products = new ArrayList<>();
        adapter = new ProductAdapter(this.getApplicationContext(), products);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new GridLayoutManager(this.getApplicationContext(), 3));
        adapter.setListener(this);
        Bundle bundle = this.getIntent().getExtras();
        if(bundle != null) {
            // Without extras nothing loads and the grid stays empty; if the bundle exists but
            // lacks the key, getInt yields 0.
            loadProducts(bundle.getInt("categoryId"));
        }
    }

    @Override
    public void initView(@Nullable Bundle bundle) {
        titleView = findViewById(R.id.tv_title_pdt);
        View back = findViewById(R.id.ll_back_pdt);
        recyclerView = findViewById(R.id.recycle_pdt);
        back.setOnClickListener(v -> onBackClick(v));
    }

    private void loadProducts(int categoryId) {
        // Errors are ignored, so a failed load leaves the title and the grid as they were.
        repository.getMallDetails2(categoryId).
                compose(RxSchedulers.ioToMain()).
                subscribe(new BaseObserver<ProductBean>() {
                    @Override
                    protected void handleError(Throwable throwable) {
                    }

                    @Override
                    protected void handleNext(ProductBean commonModel) {
                        titleView.setText(commonModel.getData().getCategoryName());
                        // Cleared and refilled rather than replaced, so the instance handed to the
                        // adapter is the one that changes before notifyDataSetChanged redraws it.
                        products.clear();
                        products.addAll(commonModel.getData().getGoodsVos());
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    private void onBackClick(View view) {
        back();
    }

    private void back() {
        finish();
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(this, X5TbsWebViewActivity.class);
        // position comes from the adapter and indexes products directly, which holds only while
        // both stay in the same order.
        intent.putExtra("x5_webView_url", products.get(position).getPageUrl());
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_from_right, cn.com.privemex.R.anim.slide_out_from_left);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
