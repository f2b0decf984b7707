package cn.com.jalnenor.dashcam.ui.activity;

import android.os.Bundle;

import cn.com.privemex.base.activity.BaseCompatActivity;

/**
 * BaseCompatActivity subclass that returns layout id 0 from getLayoutId and does nothing in
 * initView.
 */
public class SelectCamActivity extends BaseCompatActivity {
    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {



    }
}
