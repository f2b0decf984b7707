/*
 * Shows the about page for a GS camera, filled from three intent extras: model, kernel and
 * softWare. Each row is shown only when its own checked extra is non-empty. For model S17 the
 * software and kernel rows show their matching values; for any other model the two values trade
 * rows. The status bar font follows AppConstants.isReady, and the back button only finishes the
 * activity.
 */
package cn.com.jalnenor.dashcam.ui.activity.cam.gs;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.com.jalnenor.dashcam.R;
import cn.com.privemex.base.activity.BaseCompatActivity;

import com.gyf.immersionbar.ImmersionBar;

import unnamed.AppConstants;

/**
 * GS关于
 */
public class GsPersonalAboutActivity extends BaseCompatActivity {

    @BindView(R.id.re_select)
    RelativeLayout re_select;
    @BindView(R.id.base_text)
    TextView base_text;
    @BindView(R.id.img_back)
    RelativeLayout img_back;
    @BindView(R.id.hi_about_model)
    TextView hi_about_model;
    @BindView(R.id.tv_gs_kernel)
    TextView tv_gs_kernel;
    @BindView(R.id.tv_gs_softversion)
    TextView tv_gs_softversion;
    @BindView(R.id.ll_model)
    LinearLayout ll_model;
    @BindView(R.id.ll_kernel)
    LinearLayout ll_kernel;
    @BindView(R.id.ll_softWare_version)
    LinearLayout ll_softWare_version;



    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar = ImmersionBar.with(this);
        // When isReady is true the status bar text is light, otherwise dark; in both cases it sits
        // on the toolbar colour.
        if (AppConstants.isReady) {
            mImmersionBar.statusBarDarkFont(false);
        } else {
            mImmersionBar.statusBarDarkFont(true);
        }
        mImmersionBar.fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gs_about;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The shared title bar's select button has no use on this page; INVISIBLE hides it but
        // keeps its space in the layout.
        re_select.setVisibility(View.INVISIBLE);
        base_text.setText(R.string.main_about);
        // Relies on the caller having supplied extras; keys absent from them come back as null,
        // which TextUtils.isEmpty treats as empty.
        Bundle extras = getIntent().getExtras();
        String gs_kernel = extras.getString("kernel");
        String softWare = extras.getString("softWare");
        String model = extras.getString("model");

        if (!TextUtils.isEmpty(model)){
            hi_about_model.setText(" ："+model);
            ll_model.setVisibility(View.VISIBLE);
        }else {
            ll_model.setVisibility(View.GONE);
        }
        // Visibility depends on softWare alone even when the row shows the kernel: for a non-S17
        // model with softWare 1.2 and kernel 3.4, this row shows 3.4.
        if (!TextUtils.isEmpty(softWare)){
            // S17项目是软件版本  其他是内核版本
            if ("S17".equals(model)){
                tv_gs_softversion.setText(" ："+ softWare);
            }else {
                tv_gs_softversion.setText(" ："+gs_kernel);
            }
            ll_softWare_version.setVisibility(View.VISIBLE);
        }else {
            ll_softWare_version.setVisibility(View.GONE);
        }
        // Mirror of the software row: gs_kernel decides visibility, while a non-S17 model shows
        // softWare here.
        if (!TextUtils.isEmpty(gs_kernel)){
            //S17项目是内核版本 其他是软件
            if ("S17".equals(model)){
                tv_gs_kernel.setText(" ："+gs_kernel);
            }else{
                tv_gs_kernel.setText(" ："+softWare);
            }
            ll_kernel.setVisibility(View.VISIBLE);
        }else {
            ll_kernel.setVisibility(View.GONE);
        }

        // Back needs no state handling here, so a plain finish is enough.
        img_back.setOnClickListener(this::onBackClicked);
    }

    //返回
    private void onBackClicked(View view) {
        finish();
    }
}
