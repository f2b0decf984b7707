/*
 * Opens the ExoPlayer screen with a file URI in its "video_url" extra and checks that the
 * PlayerView's player holds exactly one media item with that same URI. The clip is 64 zero bytes:
 * only the item the player holds is checked, not whether it plays.
 */
package cn.com.privemex.exoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import androidx.media3.common.Player;
import androidx.media3.ui.PlayerView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** ExoPlayer screen: given "video_url", it binds a player holding that clip to its PlayerView. */
@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {

    @Test
    public void playsTheGivenClip() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File clip = new File(app.getFilesDir(), "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(clip)) {
            // The file only has to exist for its URI to be built.
            out.write(new byte[64]);
        }
        String url = Uri.fromFile(clip).toString();
        Intent open = new Intent(app, VideoActivity.class).putExtra("video_url", url);
        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class, open).setup().get();

        PlayerView view = activity.findViewById(R.id.playerView);
        Player player = view.getPlayer();
        assertNotNull(player);
        assertEquals(1, player.getMediaItemCount());
        // localConfiguration holds the item's playback URI, so the screen must have built the item
        // from the extra unchanged.
        assertEquals(url, player.getMediaItemAt(0).localConfiguration.uri.toString());
        // Releasing the player frees it before the test ends.
        player.release();
    }
}
