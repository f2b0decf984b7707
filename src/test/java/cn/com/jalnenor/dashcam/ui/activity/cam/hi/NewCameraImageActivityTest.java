/*
 * Checks under Robolectric that the camera photo viewer, started with the album tabs' five extras,
 * shows the name extra as its title and inflates its save and delete buttons. The intent is built,
 * the activity is taken through create, start and resume, and the main looper is drained before
 * any view is read.
 */
package cn.com.jalnenor.dashcam.ui.activity.cam.hi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.jalnenor.dashcam.R;

/**
 * Camera photo viewer, opened from an album photo tap with the extras the album tabs
 * put: it shows the photo's name in its title bar and offers save and delete.
 */
@RunWith(RobolectricTestRunner.class)
public class NewCameraImageActivityTest {

    @Test
    public void showsThePhotoNameWithSaveAndDelete() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), NewCameraImageActivity.class);
        // Device index 0 and position 3 only fill the extras the album tabs put. The assertions
        // read the name extra alone.
        open.putExtra("arg_key_device", 0);
        open.putExtra("arg_key_file_browse_file_pos", 3);
        open.putExtra("arg_key_file_browse_file_url", "file:///nonexistent/DCIM/PHOTO/2026_0101_120000_001.JPG");
        open.putExtra("arg_key_file_browse_file_name", "2026_0101_120000_001.JPG");
        open.putExtra("arg_key_file_browse_file_name_path", "A:\\DCIM\\PHOTO\\2026_0101_120000_001.JPG");
        NewCameraImageActivity activity = Robolectric.buildActivity(NewCameraImageActivity.class, open).setup().get();
        // Draining the main looper runs whatever the activity posted during setup, so a title set
        // late is already in place when it is read.
        shadowOf(Looper.getMainLooper()).idle();

        TextView title = activity.findViewById(R.id.ijk_path_name);
        // The expected text is the name extra exactly. The backslash card path and the URL end in
        // the same name, so this does not tell them apart.
        assertEquals("2026_0101_120000_001.JPG", title.getText().toString());
        assertNotNull(activity.findViewById(R.id.image_down));
        assertNotNull(activity.findViewById(R.id.image_del));
    }
}
