/*
 * Checks under Robolectric that the JieLi photo viewer, started with the extras the JieLi photo
 * tab puts, shows the name extra as its title and has save and delete buttons. The activity is
 * built and set up from that intent, and the main looper is drained before any view is read.
 */
package cn.com.jalnenor.dashcam.ui.activity.cam.jl;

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
 * JieLi camera photo viewer, opened with the extras the JieLi photo tab puts on an item
 * tap: it shows the photo's name in its title bar and offers save and delete.
 */
@RunWith(RobolectricTestRunner.class)
public class JLNewCameraImageActivityTest {

    @Test
    public void showsThePhotoNameWithSaveAndDelete() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), JLNewCameraImageActivity.class);
        open.putExtra("arg_key_device", 0);
        open.putExtra("arg_key_file_browse_file_pos", 2);
        open.putExtra("arg_key_file_browse_file_url", "file:///nonexistent/DCIM/1/20260101120000_IMG_0001.JPG");
        open.putExtra("arg_key_file_browse_file_name", "20260101120000_IMG_0001.JPG");
        // The card path ends in IMG_0001.JPG, without the timestamp prefix that the name extra
        // carries. A title equal to the full name therefore cannot have come from the path's last
        // segment.
        open.putExtra("arg_key_file_browse_file_name_path", "/DCIM/1/IMG_0001.JPG");
        JLNewCameraImageActivity activity = Robolectric.buildActivity(JLNewCameraImageActivity.class, open).setup().get();
        // This runs any work posted during setup, so the title is final before the assertion.
        shadowOf(Looper.getMainLooper()).idle();

        TextView title = activity.findViewById(R.id.ijk_path_name);
        assertEquals("20260101120000_IMG_0001.JPG", title.getText().toString());
        assertNotNull(activity.findViewById(R.id.image_down));
        assertNotNull(activity.findViewById(R.id.image_del));
    }
}
