/*
 * Fits the shared hi settings screen to three device groups, chosen by the prefix of
 * AppConstants.currentUrl. The first group reads REC_SPLIT_TIME from the camera asynchronously.
 * parseValue extracts the value, which is matched against the duration resource list, and the
 * matching index is written back to DeviceState.deviceSignal. The second group only hides the
 * monitor row, and the rest read resolution from a default list. The reduction label is then set
 * for every group.
 */
package cn.com.jalnenor.dashcam.ui.fragment.cam.child.settings.hi;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.global.DashCamApplication;

import com.kongzue.dialog.v3.TipDialog;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import unnamed.AppConstants;
import unnamed.BaseObserver;
import unnamed.CameraRepository;
import unnamed.ScriptVarUtils;
import unnamed.ToastUtils2;

public class GS63TSettingsFragment extends BaseHiSettingsFragment {
    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        // Xblitz units take the resolution label straight from the resolutions the live screen read
        // and ask the camera for its split time. The other branches use resource lists.
        if (AppConstants.currentUrl.startsWith("GS63E-Xblitz")) {
            hi_resolution_get.setText(AppConstants.DeviceState.resolutions[AppConstants.DeviceState.deviceType]);
            new CameraRepository().getSettingByType("REC_SPLIT_TIME", new BaseObserver<String>() {
                @Override
                protected void handleNext(String o) {
                    // A reply with no value variable yields null and leaves both the duration
                    // label and deviceSignal unchanged.
                    String recSplitTime = parseValue(o);
                    if (recSplitTime == null) return;
                    List<String> durationList = Arrays.asList(DashCamApplication.getContext().getResources().getStringArray(R.array.hi_duration_list_en));
                    for (int i = 0; i < durationList.size(); i++) {
                        // Matching uses exact string equality. If the value equals the third list
                        // entry, deviceSignal becomes 2 and that entry is shown. If no entry
                        // matches, nothing is updated.
                        if (durationList.get(i).equals(recSplitTime)) {
                            AppConstants.DeviceState.deviceSignal = i;
                            hi_duration_get.setText(durationList.get(i));
                            TipDialog.dismiss();
                            return;
                        }
                    }
                }

                @Override
                protected void handleError(Throwable t) {
                    ToastUtils2.show(R.string.dash_setting_error);
                }
            });
        } else if (AppConstants.currentUrl.startsWith("M06P-ZX")) {
            hi_monitor_set.setVisibility(View.GONE);
        } else {
            hi_resolution_get.setText(Arrays.asList(getResources().getStringArray(R.array.hi_resolution_gs63t_default)).get(AppConstants.DeviceState.deviceType));
        }
        hi_reduction_get.setText(Arrays.asList(getResources().getStringArray(R.array.hi_reduction_list_t)).get(AppConstants.DeviceState.deviceBattery));
        // This test uses contains, not startsWith, so it also matches URLs where this text is not
        // at the start.
        if (AppConstants.currentUrl.contains("GS63E-Xblitz")){
            mOsd.setVisibility(View.GONE);
        }

    }

    /**
     * Fills a TreeMap from the camera reply with ScriptVarUtils.parseVarDeclarations and returns
     * the entry stored under the key value, or null when there is none.
     */
    private String parseValue(String input) {
        Map<String, String> map2 = new TreeMap<>();
        ScriptVarUtils.parseVarDeclarations(input, map2);
        return map2.get("value");
    }
}
