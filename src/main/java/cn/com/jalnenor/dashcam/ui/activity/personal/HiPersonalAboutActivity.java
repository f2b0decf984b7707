/*
 * Shows the connected camera's model, software version and, when the camera reports one, an EDG
 * version on an about screen. initView hides the EDG row and the title-bar select control, then
 * starts two independent CameraRepository requests. Their BaseObserver callbacks fill the text
 * views as each response arrives, in whichever order they come back. The first response is
 * script-style text parsed into name/value pairs, and the second is a settings bean scanned for
 * one command entry. The status-bar icon shade follows AppConstants.isReady, and the back control
 * finishes the activity.
 */
package cn.com.jalnenor.dashcam.ui.activity.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.model.bean.cam.HiSetting.HiGetSettingBean;
import cn.com.privemex.base.activity.BaseCompatActivity;

import com.gyf.immersionbar.ImmersionBar;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

import unnamed.AppConstants;
import unnamed.BaseObserver;
import unnamed.CameraRepository;
import unnamed.ScriptVarUtils;
import unnamed.ToastUtils2;

/**
 * 行车记录仪-关于设备
 */
public class HiPersonalAboutActivity extends BaseCompatActivity {

    @BindView(R.id.re_select)
    RelativeLayout re_select;
    @BindView(R.id.base_text)
    TextView base_text;
    @BindView(R.id.img_back)
    RelativeLayout img_back;
    @BindView(R.id.hi_about_model)
    TextView hi_about_model;
    @BindView(R.id.hi_about_softversion)
    TextView hi_about_softversion;
    @BindView(R.id.hi_about_softversion_)
    TextView hi_about_softversion_;
    @BindView(R.id.hi_about_edg)
    LinearLayout hi_about_edg;

    /**
     * Keeps the ImmersionBar in the inherited mImmersionBar field. It chooses light status-bar
     * icons when AppConstants.isReady is true and dark ones otherwise, then applies the toolbar
     * colour and fits system windows.
     */
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar = ImmersionBar.with(this);
        if (AppConstants.isReady) {
            mImmersionBar.statusBarDarkFont(false);
        } else {
            mImmersionBar.statusBarDarkFont(true);
        }
        mImmersionBar.fitsSystemWindows(true).statusBarColor(R.color.ic_toolbar_).init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hi_about;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The EDG row starts hidden, so it appears only once the settings response carries a
        // usable version. INVISIBLE, unlike GONE, keeps the select control's layout space.
        hi_about_edg.setVisibility(View.GONE);
        re_select.setVisibility(View.INVISIBLE);
        base_text.setText(R.string.main_about);

        //获取相机机型版本号
        new CameraRepository().getAbout3(new BaseObserver<String>() {
            @Override
            protected void handleNext(String response) {
                // parseVarDeclarations fills the TreeMap from the response text. A key it does not
                // find makes map.get return null, and TextView.setText shows null as empty.
                Map<String, String> map = new TreeMap<>();
                ScriptVarUtils.parseVarDeclarations(response, map);
                String newModel;
                String oldModel;

                // When currentFile starts with G3518-FV, the model label is fixed text instead of
                // the parsed model value.
                if (AppConstants.currentFile.startsWith("G3518-FV")) {
                    newModel = "BL880";
                } else {
                    newModel = map.get("model");
                }
                hi_about_model.setText(newModel);

                // For the same prefix the parsed softversion gets a prefix, so softversion 2.1 is
                // shown as S1E_V2.1, while other names show softversion unchanged. newModel is
                // reused here to hold the version text.
                if (AppConstants.currentFile.startsWith("G3518-FV")) {
                    oldModel = map.get("softversion");
                    newModel = "S1E_V" + oldModel;
                } else {
                    newModel = map.get("softversion");
                }
                hi_about_softversion.setText(newModel);
            }

            @Override
            protected void handleError(Throwable t) {

            }
        });

        //获取设备信息，有数据时显示EDG版本号
        new CameraRepository().getCameraValues(new BaseObserver<HiGetSettingBean>() {
            @Override
            protected void handleNext(HiGetSettingBean response) {
                // Only entries whose cmd equals 1032 affect the EDG row. A null version or the
                // literal text no data hides the row, and any other text shows it with that text.
                // If several such entries exist, the last one in the list decides.
                List<HiGetSettingBean.CurrentValuesBean> list = response.getCurrentValues();
                for (HiGetSettingBean.CurrentValuesBean bean : list) {
                    if (bean.getCmd() == 1032) {
                        if (bean.getEDGVersion() == null) {
                            hi_about_edg.setVisibility(View.GONE);
                        } else {
                            if (Objects.equals(bean.getEDGVersion(), "no data")) {
                                hi_about_edg.setVisibility(View.GONE);
                            } else {
                                hi_about_edg.setVisibility(View.VISIBLE);
                                hi_about_softversion_.setText(bean.getEDGVersion());
                            }
                        }
                    }
                }
            }

            @Override
            protected void handleError(Throwable t) {
                // A failed settings request only shows a toast, and the EDG row stays hidden as
                // initView left it.
                ToastUtils2.show(R.string.dash_setting_error);
            }
        });

        img_back.setOnClickListener(this::onBackClicked);
    }

    /**
     * The back control only finishes this activity.
     */
    private void onBackClicked(View view) {
        finish();
    }
}
