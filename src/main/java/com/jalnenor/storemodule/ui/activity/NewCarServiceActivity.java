/*
 * Shows a list of car-service entries fetched through CarServiceViewMode and opens a tapped
 * entry's URL in X5TbsWebViewActivity. initView finds the views and wires the back button.
 * initData then builds the adapter over dataList and calls loadData, so initView has to run first
 * or recyclerView is still null. The list only grows: each successful response is appended and the
 * adapter is told to rebind.
 */
package com.jalnenor.storemodule.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.privemex.R;
import cn.com.privemex.basekt.BaseActivity;
import cn.com.privemex.tencent.X5TbsWebViewActivity;

import com.jalnenor.storemodule.adapter.NewCarServiceRecycAdatper;
import com.jalnenor.storemodule.bean.CarServiceBean;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseObserver;
import androidx.annotation.Nullable;
import unnamed.RxSchedulers;
import unnamed.ViewTracker;

import viewmodel.CarServiceViewMode;

/**
 * ARouter can open this screen by the path "/store/car/two" without a direct class reference.
 */
@Route(path = "/store/car/two")
public class NewCarServiceActivity extends BaseActivity implements NewCarServiceRecycAdatper.OnItemClickListener {
    private CarServiceViewMode viewModel;
    private NewCarServiceRecycAdatper adapter;
    /**
     * Backing list handed to the adapter in initData. Entries arrive only from loadData and are
     * never cleared.
     */
    List<CarServiceBean.DataEntity> dataList;
    private RecyclerView recyclerView;
    private ImageView backButton;// 返回按钮

    @Override
    protected int getLayoutId() {
        return com.jalnenor.storemodule.R.layout.activity_new_car_service;
    }

    private void loadData() {
        viewModel.getCarServices()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<CarServiceBean>() {
                    @Override
                    protected void handleError(Throwable e) {

                    }

                    @Override
                    protected void handleNext(CarServiceBean homeBean) {
                        // Appends rather than replaces, so calling loadData a second time would
                        // add the same entries again.
                        dataList.addAll(homeBean.getData());
                        // Whole-list refresh, since the positions of the added rows are not
                        // tracked.
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        recyclerView=this.findViewById(com.jalnenor.storemodule.R.id.rv_new_car_service);
        backButton=this.findViewById(com.jalnenor.storemodule.R.id.product_back);
        // The activity's simple class name is the tag that both tracked views are registered
        // under.
        String pageTag = getClass().getSimpleName();
        View topBar = findViewById(com.jalnenor.storemodule.R.id.title_rl);
        ViewTracker.trackView(topBar, pageTag);
        ViewTracker.trackList(recyclerView, pageTag);
        initListener();
    }

    private void initListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        // Scoped to this activity through ViewModelProviders, and it must exist before loadData
        // reads it.
        viewModel = ViewModelProviders.of(NewCarServiceActivity.this).get(CarServiceViewMode.class);
        dataList = new ArrayList<>();
        adapter = new NewCarServiceRecycAdatper(this, dataList);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Runs last so the adapter and the list it appends to already exist when a response
        // arrives.
        loadData();
    }

    @Override
    public void initImmersionBar() {
        // Dark status-bar text and navigation icons keep them readable over the white bars set
        // below.
        ImmersionBar.with(this)
                        .statusBarDarkFont(true)
                        .navigationBarDarkIcon(true)
                        .fitsSystemWindows(false)
                        .statusBarColor(android.R.color.white)
                        .navigationBarColor(android.R.color.white)
                        .init();
    }
    @Override
    public void onItemClick(String url) {
        Intent intent = new Intent(NewCarServiceActivity.this, X5TbsWebViewActivity.class);
        // The URL reaches the web view screen only through this extra, so the key string must
        // match on both sides.
        intent.putExtra("x5_webView_url", url);
        // overridePendingTransition has to follow startActivity for the slide animation to apply
        // to this launch.
        startActivity(intent);
        //页面切换动画
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
    }
    @Override
    public void onMoreClick(int categoryId) {

    }


}
