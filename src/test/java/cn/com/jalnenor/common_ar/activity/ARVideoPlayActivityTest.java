package cn.com.jalnenor.common_ar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import cn.com.jalnenor.common_sr.R;
import com.jalnenor.indexplayer.videoplayer.player.IjkVideoView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** AR playback screen (job 7.11): opened with the album's extras, it shows its layout and plays the clip. */
@RunWith(RobolectricTestRunner.class)
public class ARVideoPlayActivityTest {

    @Test
    public void opensWithTheAlbumExtras() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File clip = new File(app.getFilesDir(), "2026_1215_101500_F.MP4");
        try (FileOutputStream out = new FileOutputStream(clip)) {
            out.write(new byte[64]);
        }
        // The same bundle LocalVideoFragment passes for a clip that supports AR.
        Bundle bundle = new Bundle();
        bundle.putInt("arg_key_device", 1);
        bundle.putString("arg_key_file_browse_local", clip.getPath());
        bundle.putInt("arg_key_file_browse_videotime", 60);
        bundle.putString("arg_key_file_browse_file", "Movie");
        bundle.putString("arg_key_file_browse_name", clip.getName());
        Intent open = new Intent(app, ARVideoPlayActivity.class).putExtras(bundle);

        ARVideoPlayActivity activity = Robolectric.buildActivity(ARVideoPlayActivity.class, open).setup().get();

        TextView name = activity.findViewById(R.id.tv_play_name);
        assertEquals(clip.getName(), name.getText().toString());
        IjkVideoView video = activity.findViewById(R.id.video_ijk);
        assertNotNull(video);
        assertEquals(clip.getPath(), video.getUrl());
        assertNotNull(activity.findViewById(R.id.rl_map_container));
    }
}
