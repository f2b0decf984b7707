/*
 * Checks the main screen's album tab against files placed in the phone's download folders. Each
 * test creates one empty file and swaps RxJava's io scheduler for a trampoline so the album's scan
 * finishes synchronously. It then opens the tab with openAlbumTab and finds the right page among
 * the album's child fragments with page. The first test checks the listed clip and the tab bar's
 * colours. The second binds the date header row by hand and checks that tapping it starts nothing.
 */
package cn.com.jalnenor.dashcam.ui.fragment.album.child;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;

import com.flyco.tablayout.CommonTabLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.adapter.nova.LocalTimeAdapter;
import cn.com.jalnenor.dashcam.ui.activity.MainActivity;
import cn.com.jalnenor.dashcam.ui.fragment.album.AlbumRootFragment;
import cn.com.jalnenor.dashcam.ui.fragment.album.child.tabs.LocalCameraFragment;
import cn.com.jalnenor.dashcam.ui.fragment.album.child.tabs.LocalVideoFragment;
import cn.com.privemex.utils.ToolUtil;

/** The old main screen's Album tab lists a clip downloaded into the phone album on its video page. */
@RunWith(RobolectricTestRunner.class)
public class AlbumFragmentTest {

    @After
    public void resetSchedulers() {
        // The scheduler hook is process-wide, so it is reset after every test.
        RxJavaPlugins.reset();
    }

    @Test
    public void albumTabListsDownloadedClip() throws Exception {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        File clip = new File(ToolUtil.getDownloadDir("Movie"), "2026_0101_120000.MP4");
        new FileOutputStream(clip).close();

        MainActivity main = openAlbumTab();
        AlbumFragment album = main.findFragment(AlbumRootFragment.class).findChildFragment(AlbumFragment.class);
        LocalVideoFragment videoPage = page(album, LocalVideoFragment.class);
        RecyclerView list = videoPage.getView().findViewById(R.id.rv_local);
        LocalTimeAdapter adapter = (LocalTimeAdapter) list.getAdapter();
        // Index 1 holds the clip because the list starts with a date header row at index 0.
        assertEquals(clip.getName(), adapter.getItems().get(1).getFileName());
        // The tab words show on the white page, the chosen tab's apart from the others', with a mark under it.
        CommonTabLayout tabBar = album.getView().findViewById(R.id.tl_tabs);
        int chosen = tabBar.getTitleView(tabBar.getCurrentTab()).getCurrentTextColor();
        // The chosen tab's text colour must not be white, or it would vanish on the white page.
        assertNotEquals(Color.WHITE, chosen);
        // (current + 1) % count picks the next tab and wraps from the last tab to 0. For example,
        // with two tabs and tab 0 chosen, tab 1 is compared.
        assertNotEquals(chosen, tabBar.getTitleView((tabBar.getCurrentTab() + 1) % tabBar.getTabCount()).getCurrentTextColor());
        assertNotEquals(Color.WHITE, tabBar.getIndicatorColor());
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void tapOnAPhotoDateHeaderOpensNothing() throws Exception {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        File photo = new File(ToolUtil.getDownloadDir("Photo"), "2026_0101_120000.JPG");
        new FileOutputStream(photo).close();

        MainActivity main = openAlbumTab();
        AlbumFragment album = main.findFragment(AlbumRootFragment.class).findChildFragment(AlbumFragment.class);
        LocalCameraFragment photoPage = page(album, LocalCameraFragment.class);
        RecyclerView list = photoPage.getView().findViewById(R.id.rv_local);
        LocalTimeAdapter adapter = (LocalTimeAdapter) list.getAdapter();
        assertEquals(photo.getName(), adapter.getItems().get(1).getFileName());
        // The row above the photo is its date's header; a tap on it opens no photo.
        RecyclerView.Adapter rows = adapter;
        // The header is created and bound straight through the adapter, so no layout or drawn
        // frame is needed. Raw types let a plain ViewHolder pass to the generic adapter.
        RecyclerView.ViewHolder header = rows.createViewHolder(list, rows.getItemViewType(0));
        rows.bindViewHolder(header, 0);
        // Intents started before the tap are cleared, so a null afterwards can only mean the
        // header tap started nothing.
        shadowOf(main).clearNextStartedActivities();
        header.itemView.performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** Starts the main screen and taps its album tab, as a user opens the album. */
    private static MainActivity openAlbumTab() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup tabs = main.findViewById(R.id.bottomBar);
        tabs.getChildAt(MainActivity.TAB_ALBUM).performClick();
        // Running the pending transaction and idling makes the album fragment and its pages exist
        // before the caller looks them up.
        main.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static <T extends Fragment> T page(AlbumFragment album, Class<T> type) {
        // Returns the first child fragment of the requested type. If none is found it returns
        // null, and the caller's getView then throws.
        for (Fragment page : album.getChildFragmentManager().getFragments()) {
            if (type.isInstance(page)) {
                return type.cast(page);
            }
        }
        return null;
    }
}
