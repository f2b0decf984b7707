package cn.com.jalnenor.dashcam.ui.activity.cam.hi;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.jalnenor.dashcam.R;

/**
 * Plate editor of the camera settings, opened by the Hi/Nova settings list with the
 * camera's current value: the stored \\uXXXX form is shown as text with its length counter.
 */
@RunWith(RobolectricTestRunner.class)
public class NewHiLicensePlateActivityTest {

    @Test
    public void showsTheCameraPlateDecodedWithItsCounter() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), NewHiLicensePlateActivity.class);
        open.putExtra("arg_key_hi_setting_value", "\\u4eacA12345");
        NewHiLicensePlateActivity activity = Robolectric.buildActivity(NewHiLicensePlateActivity.class, open).setup().get();

        EditText input = activity.findViewById(R.id.input_edit);
        TextView counter = activity.findViewById(R.id.edit_text);
        assertEquals("京A12345", input.getText().toString());
        assertEquals("7/10", counter.getText().toString());

        input.setText("京B1");
        assertEquals("3/10", counter.getText().toString());
    }
}
