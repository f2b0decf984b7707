/*
 * Launches the download-list activity with a plain explicit intent under Robolectric, drains the
 * main looper, then checks the title text, the list adapter's item count and the visibility of the
 * recover button.
 */
package com.ld.wifi.dashcam.activity.gallery;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ld.wifi.dashcam.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The download list opens as the device gallery opens it (openDownloadList) and, with
 * nothing queued, shows its title and an empty list without the pause/resume button.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiDownLoadActivityTest {

    @Test
    public void downloadListOpensEmpty() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WifiDownLoadActivity.class);
        WifiDownLoadActivity activity = Robolectric.buildActivity(WifiDownLoadActivity.class, intent).setup().get();
        // setup() takes the activity through create, start and resume; idling the main looper then
        // runs anything it posted during those steps before the views are read.
        shadowOf(Looper.getMainLooper()).idle();

        TextView title = activity.findViewById(R.id.tvTitle);
        assertEquals(activity.getString(R.string.gallery_download_title), title.getText().toString());
        RecyclerView list = activity.findViewById(R.id.rv_download_list);
        // Zero is expected because nothing has been queued in this fresh test application; the
        // adapter must already be attached here, or getAdapter() returns null and the test ends
        // with an exception rather than a failed assertion.
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.rtv_recover_btn).getVisibility());
    }
}
