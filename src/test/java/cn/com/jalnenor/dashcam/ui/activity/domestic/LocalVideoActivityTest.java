/*
 * Tests the phone album screen under Robolectric. RxJava's io scheduler is swapped for trampoline,
 * and a media store provider is registered whose delete answers from an in-memory list of paths.
 * The screen is built from the intent that the ArouterRouter route started. The first test checks
 * the tab colours and widths, finds the video page among the fragment manager's fragments, deletes
 * the selected clip, then builds a second screen after creating the parking folder. The second
 * test checks that select and cancel on an empty album leave pull to refresh working.
 */
package cn.com.jalnenor.dashcam.ui.activity.domestic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import com.flyco.tablayout.CommonTabLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.adapter.nova.LocalTimeAdapter;
import cn.com.jalnenor.dashcam.ui.fragment.album.child.domestic.LocalVideoFragment;
import cn.com.privemex.utils.ToolUtil;
import unnamed.AppConstants;
import unnamed.ArouterRouter;

/**
 * The phone album (route /local/video) lists a clip downloaded into the app's album
 * folder on its video tab, and deleting the selected clip removes the file and its media row.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalVideoActivityTest {

    @After
    public void resetSchedulers() {
        // The io scheduler hook each test installs is global to RxJavaPlugins; without this reset,
        // trampoline would stay in force for other tests.
        RxJavaPlugins.reset();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void videoTabListsDownloadedClipAndDeletesIt() throws Exception {
        // Trampoline runs work scheduled on Schedulers.io() on the calling thread, so it completes
        // within the looper idles below.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        File clip = new File(ToolUtil.getDownloadDir("Movie"), "2026_0101_120000.MP4");
        // An empty file is enough: the test checks only the clip's name, its existence and its
        // deletion.
        new FileOutputStream(clip).close();
        // The phone's media store holds the clip's row (as the download dialog leaves it).
        List<String> rows = new ArrayList<>();
        rows.add(clip.getPath());
        // Only delete does anything in this provider; query, getType and insert return null and
        // update returns 0.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            @Override public boolean onCreate() { return true; }
            @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
            @Override public String getType(Uri uri) { return null; }
            @Override public Uri insert(Uri uri, ContentValues values) { return null; }
            @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
            @Override public int delete(Uri uri, String s, String[] a) {
                // A delete counts only on the external video URI and only while its first
                // selection argument is still in rows. For example, deleting clip.getPath() once
                // returns 1 and empties rows; a second delete returns 0.
                return uri.equals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI) && rows.remove(a[0]) ? 1 : 0;
            }
        });

        // The Me tab's album row opens the route /local/video.
        ArouterRouter.navigate("/local/video");
        // navigate only starts the activity; Robolectric records the intent without running it, so
        // the test builds the screen from that intent.
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LocalVideoActivity.class.getName(), open.getComponent().getClassName());
        LocalVideoActivity album = Robolectric.buildActivity(LocalVideoActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // The tab words show on the white page, the chosen tab's apart from the others', with a mark under it.
        CommonTabLayout tabBar = album.findViewById(R.id.tl_tabs);
        int chosen = tabBar.getTitleView(tabBar.getCurrentTab()).getCurrentTextColor();
        assertNotEquals(Color.WHITE, chosen);
        // (current + 1) % count picks a neighbouring tab and wraps past the last one; with 3 tabs
        // and tab 2 chosen, it compares against tab 0.
        assertNotEquals(chosen, tabBar.getTitleView((tabBar.getCurrentTab() + 1) % tabBar.getTabCount()).getCurrentTextColor());
        assertNotEquals(Color.WHITE, tabBar.getIndicatorColor());
        // On a phone each tab word shows whole, and the Back word stands beside its icon.
        for (int i = 0; i < tabBar.getTabCount(); i++) {
            TextView word = tabBar.getTitleView(i);
            // A width at least as large as the measured text means the title is not clipped.
            assertTrue(word.getWidth() >= word.getPaint().measureText(word.getText().toString()));
        }
        ViewGroup back = album.findViewById(R.id.img_back);
        // Child 1 ends at or before child 0 begins, so the two sit side by side with child 1 on
        // the left.
        assertTrue(back.getChildAt(0).getLeft() >= back.getChildAt(1).getRight());

        LocalVideoFragment videoTab = null;
        // The last LocalVideoFragment found wins; if none is attached, videoTab stays null and the
        // next line throws.
        for (Fragment page : album.getSupportFragmentManager().getFragments()) {
            if (page instanceof LocalVideoFragment) {
                videoTab = (LocalVideoFragment) page;
            }
        }
        RecyclerView list = videoTab.getView().findViewById(R.id.rv_local);
        LocalTimeAdapter adapter = (LocalTimeAdapter) list.getAdapter();
        // The clip is expected at index 1 of the adapter's items, the same index the long press
        // uses below.
        assertEquals(clip.getName(), adapter.getItems().get(1).getFileName());

        // Long press selects the clip, the delete bar asks, OK deletes.
        videoTab.onItemLongClick(1, adapter.getItems());
        videoTab.getView().findViewById(R.id.lien_del).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button of the latest dialog confirms the delete the delete bar asked for.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(clip.exists());
        // Empty rows shows that the provider received the clip's path as its first selection
        // argument.
        assertTrue(rows.isEmpty());
        assertEquals(View.GONE, list.getVisibility());

        // A parking folder adds a fourth tab: each word still shows whole, whichever tab is chosen.
        new File(AppConstants.StoragePaths.pathLingduParking).mkdirs();
        // This is a new screen built from the same intent; the parking folder created just before
        // it is what brings the tab count to four.
        CommonTabLayout four = Robolectric.buildActivity(LocalVideoActivity.class, open).setup().get().findViewById(R.id.tl_tabs);
        assertEquals(4, four.getTabCount());
        for (int tab = 0; tab < 4; tab++) {
            ((ViewGroup) four.getChildAt(0)).getChildAt(tab).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < 4; i++) {
                TextView word = four.getTitleView(i);
                assertTrue(word.getWidth() >= word.getPaint().measureText(word.getText().toString()));
            }
        }
    }

    @Test
    public void selectAndCancelOnAnEmptyAlbumKeepPullToRefresh() {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        ArouterRouter.navigate("/local/video");
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        LocalVideoActivity album = Robolectric.buildActivity(LocalVideoActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        LocalVideoFragment videoTab = null;
        for (Fragment page : album.getSupportFragmentManager().getFragments()) {
            if (page instanceof LocalVideoFragment) {
                videoTab = (LocalVideoFragment) page;
            }
        }
        // With no clip downloaded, the list is hidden from the start.
        assertEquals(View.GONE, videoTab.getView().findViewById(R.id.rv_local).getVisibility());

        // With no clip listed, select and cancel leave the tab that can be pulled to refresh again.
        album.findViewById(R.id.re_select).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The second click on re_select cancels the selection that the first click started.
        album.findViewById(R.id.re_select).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // autoRefresh() returning true means the layout accepted a refresh, so pull to refresh
        // survived the cancel.
        assertTrue(((RefreshLayout) videoTab.getView().findViewById(R.id.rv_srl)).autoRefresh());
    }
}
