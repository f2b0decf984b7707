/*
 * Builds a photo entity as the phone album would, passes it as Gson JSON in "videoEntity" with
 * mode LOCAL and group and child positions 0, starts ImageDetailsActivity, and checks the name
 * text and which of the share and download rows is shown.
 */
package com.ld.wifi.dashcam.activity.gallery;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalnenor.common_roomdb.entity.DeviceVideoEntity;
import com.ld.wifi.dashcam.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A downloaded photo opens as the phone album opens it (entity as JSON, mode LOCAL):
 * its name shows, the share action is offered and the device download action is not.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageDetailsActivityTest {

    @Test
    public void localPhotoOpensWithShareAndNoDownload() {
        DeviceVideoEntity photo = new DeviceVideoEntity();
        // File type 3 marks the entity as a photo; its saved path is the app's files directory.
        photo.setFileType(3);
        photo.setNameStr("20240101_120000_F.JPG");
        photo.setSavedFilePath(RuntimeEnvironment.getApplication().getFilesDir().getPath());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageDetailsActivity.class)
                .putExtra("videoEntity", new Gson().toJson(photo))
                .putExtra("deleted_group_position", 0)
                .putExtra("deleted_child_position", 0)
                .putExtra("mode", "LOCAL");
        ImageDetailsActivity activity = Robolectric.buildActivity(ImageDetailsActivity.class, intent).setup().get();
        // Idling the main looper runs the UI work posted during setup before any view is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("20240101_120000_F.JPG", ((TextView) activity.findViewById(R.id.tv_image_name)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cl_shared_parent).getVisibility());
        // GONE, not just INVISIBLE: the download row must take no space.
        assertEquals(View.GONE, activity.findViewById(R.id.cl_download_parent).getVisibility());
    }
}
