/*
 * Shows goods categories loaded through StoreViewMode and opens a tapped item's URL in
 * X5TbsWebViewActivity. A progress bar stays visible until the request finishes, whether it
 * succeeds or fails. initView only looks up views. initData then builds the adapter over dataList,
 * shows the bar and starts loadData, so initView must run first.
 */
package com.jalnenor.storemodule.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.privemex.R;
import cn.com.privemex.basekt.BaseActivity;
import cn.com.privemex.tencent.X5TbsWebViewActivity;

import com.jalnenor.storemodule.adapter.StoreRecycAdatper;
import com.jalnenor.storemodule.bean.DataResult;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseObserver;
import unnamed.RxSchedulers;

import viewmodel.StoreViewMode;

public class StoreActivity extends BaseActivity implements StoreRecycAdatper.OnItemClickListener {
    private StoreViewMode viewModel;
    private StoreRecycAdatper adapter;
    /**
     * List given to the adapter. It is filled only by appending the goods categories from the
     * response.
     */
    List<DataResult.DataBean.GoodsCategoriesBean> dataList;
    private RecyclerView recyclerView;
    private ImageView backButton;// 返回按钮
    private ProgressBar progressBar;

    @Override
    protected int getLayoutId() {
        return com.jalnenor.storemodule.R.layout.activity_store;
    }

    /**
     * The annotation silences the lint warning about ignoring the value returned by subscribe.
     */
    @SuppressLint("CheckResult")
    private void loadData() {
        viewModel.getData()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<DataResult>() {
                    @Override
                    protected void handleError(Throwable e) {
                        // The bar is hidden on failure too, so it does not spin forever. The list
                        // stays as it was.
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    protected void handleNext(DataResult homeBean) {
                        // Categories are appended, so a repeat load would duplicate them.
                        dataList.addAll(homeBean.getData().getGoodsCategories());
                        adapter.notifyDataSetChanged();
                        progressBar.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Only looks up views. initData attaches the adapter later and needs these already set.
        progressBar = findViewById(com.jalnenor.storemodule.R.id.progressBar);
        recyclerView = findViewById(com.jalnenor.storemodule.R.id.id_recyc);
        backButton = findViewById(com.jalnenor.storemodule.R.id.id_back_img);
    }

    @Override
    public void initData() {
        viewModel = ViewModelProviders.of(this).get(StoreViewMode.class);
        dataList = new ArrayList<>();
        adapter = new StoreRecycAdatper(StoreActivity.this, dataList);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(StoreActivity.this));
        // Shown before the request starts. Both loadData callbacks hide it again.
        progressBar.setVisibility(View.VISIBLE);
        loadData();
    }

    @Override
    public void initImmersionBar() {
        // Only dark status-bar text and fitsSystemWindows are set here, and no bar colours are
        // chosen.
        ImmersionBar.with(StoreActivity.this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .init();
    }

    /**
     * Public with a single View parameter, the signature Android needs for a handler named in a
     * layout's onClick attribute. It just closes the screen.
     */
    public void backOnclik(View view) {
         finish();
    }

    @Override
    public void onItemClick(String url) {
        Intent intent = new Intent(StoreActivity.this, X5TbsWebViewActivity.class);
        intent.putExtra("x5_webView_url", url);
        // Must come after startActivity so the slide animation applies to this launch.
        startActivity(intent);
        //页面切换动画
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
    }

    @Override
    public void onMoreClick(int categoryId) {
        Bundle bundle = new Bundle();
        bundle.putInt("categoryId", categoryId);
    }
}
