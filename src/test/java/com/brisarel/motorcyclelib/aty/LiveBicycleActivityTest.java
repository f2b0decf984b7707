package com.brisarel.motorcyclelib.aty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.os.Parcel;
import android.view.View;

import com.brisarel.motorcyclelib.R;
import com.brisarel.motorcyclelib.base.ParamsValue;
import com.brisarel.motorcyclelib.base.ParamsValueItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Motorbike camera live view, opened the way the dashcam connect dialog opens it. Only
 * created and started: the camera requests begin in onResume, and no test calls the camera.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveBicycleActivityTest {

    @Test
    public void liveViewShowsItsLayout() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveBicycleActivity.class);
        LiveBicycleActivity activity = Robolectric.buildActivity(LiveBicycleActivity.class, intent)
                .create().start().get();

        assertNotNull(activity.findViewById(R.id.ijk_devices_live));
        assertNotNull(activity.findViewById(R.id.tv_resolution_devices_live));
        assertNotNull(activity.findViewById(R.id.cv_cam_devices_live));
        // The live view hides the shared title row.
        assertEquals(View.GONE, ((View) activity.findViewById(R.id.tv_page_title).getParent()).getVisibility());
    }

    @Test
    public void cameraParamsSurviveAParcel() {
        ParamsValue params = new ParamsValue();
        params.add(new ParamsValueItem("1", "mic"));
        params.add(new ParamsValueItem("3", "gsr_sensitivity"));
        Parcel parcel = Parcel.obtain();
        params.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);

        assertEquals(params, ParamsValue.CREATOR.createFromParcel(parcel));
    }
}
