/*
 * Screen that only shows the camera-link layout, with a back area that finishes the activity. Its
 * view and click are bound by the matching binder class.
 */
package cn.com.jalnenor.dashcam.ui.activity.cam;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.dashcam.R;
import cn.com.privemex.base.activity.BaseCompatActivity;

public class CameraLinkActivity extends BaseCompatActivity {
    @BindView(R.id.ijk_back)
    RelativeLayout ijk_back;


    @OnClick({R.id.ijk_back})
    public void onViewClicked(View view) {
        // Only ijk_back is routed here, so the switch has a single case.
        switch (view.getId()) {
            case R.id.ijk_back:
                finish();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera_link;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
    }
}
