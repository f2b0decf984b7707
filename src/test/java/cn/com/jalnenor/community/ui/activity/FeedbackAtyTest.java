/*
 * Opens the feedback form with a plain intent and checks its lists and its live character counter.
 * No server is involved, so only what the form builds by itself is asserted.
 */
package cn.com.jalnenor.community.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.jalnenor.community.R;

/** Feedback form, opened by the "me" page's feedback row: six types, text counter, picture grid. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackAtyTest {

    @Test
    public void showsTheFormAndCountsTheText() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), FeedbackAty.class);
        FeedbackAty activity = Robolectric.buildActivity(FeedbackAty.class, open).setup().get();

        RecyclerView types = activity.findViewById(R.id.recycle_type_fb);
        // The form supplies its six feedback types itself.
        assertEquals(6, types.getAdapter().getItemCount());
        RecyclerView pictures = activity.findViewById(R.id.rv_pic_fb);
        // One grid item before any picture is picked.
        assertEquals(1, pictures.getAdapter().getItemCount());

        TextView counter = activity.findViewById(R.id.tv_num_fb);
        assertEquals("（0/200字）", counter.getText().toString());
        ((EditText) activity.findViewById(R.id.et_content_fb)).setText("abc");
        // Asserted without idling the looper, so the counter must update as soon as the text is
        // set; "abc" gives 3 of 200.
        assertEquals("（3/200字）", counter.getText().toString());
    }
}
