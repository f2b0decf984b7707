/*
 * Takes a phone-album photo from the Album tab to LocalImageBrowseActivity, then shares it and
 * deletes it. A fake MediaStore provider keeps the photo's row in a list, so its removal can be
 * asserted. RxJava's io scheduler is swapped for the trampoline, so work scheduled on it runs
 * inline on the calling thread. The item click's intent is replayed to build the viewer; share
 * must start EditImageActivity with the path, and a confirmed delete must remove the file and the
 * row and finish the screen. A separate test checks that GlideOptions.noTransformation carries an
 * empty transformation list.
 */
package cn.com.jalnenor.dashcam.ui.activity.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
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

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.adapter.nova.LocalTimeAdapter;
import cn.com.jalnenor.dashcam.ui.activity.MainActivity;
import cn.com.jalnenor.dashcam.ui.fragment.album.AlbumRootFragment;
import cn.com.jalnenor.dashcam.ui.fragment.album.child.AlbumFragment;
import cn.com.jalnenor.dashcam.ui.fragment.album.child.tabs.LocalCameraFragment;
import cn.com.privemex.utils.ToolUtil;
import unnamed.GlideOptions;

/**
 * A photo of the phone album opens full screen from the Album tab's photo page; share
 * hands it to the editor, delete removes the file and its media row.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalImageBrowseActivityTest {

    @After
    public void resetSchedulers() {
        // The io scheduler override lives in static RxJavaPlugins state; resetting it after each
        // test keeps the trampoline from reaching other tests in the same JVM.
        RxJavaPlugins.reset();
    }

    @Test
    public void noTransformationOptionsLeaveThePhotoAsItIs() {
        assertTrue(GlideOptions.noTransformation().getTransformations().isEmpty());
    }

    @Test
    public void photoOpensFullScreenAndDeletes() throws Exception {
        // With the trampoline as the io scheduler, work the screens schedule on Schedulers.io()
        // runs at once on the subscribing thread, so idling the main looper is enough to see its
        // results.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        File photo = new File(ToolUtil.getDownloadDir("Photo"), "2026_0101_120000.JPG");
        // The file is created empty, as only its name, path and existence are checked.
        new FileOutputStream(photo).close();
        // The phone's media store holds the photo's row.
        List<String> rows = new ArrayList<>();
        rows.add(photo.getPath());
        // Registering under MediaStore.AUTHORITY routes the resolver's media calls to this
        // provider; query returns null, and insert and update change nothing.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            @Override public boolean onCreate() { return true; }
            @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
            @Override public String getType(Uri uri) { return null; }
            @Override public Uri insert(Uri uri, ContentValues values) { return null; }
            @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
            @Override public int delete(Uri uri, String s, String[] a) {
                // A delete counts one row only for the external images URI and a first selection
                // argument still in rows. For example, a delete with the photo's path returns 1
                // and empties rows; a repeat returns 0.
                return uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI) && rows.remove(a[0]) ? 1 : 0;
            }
        });

        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(MainActivity.TAB_ALBUM).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        // AlbumFragment keeps its tab pages in its own child fragment manager; the loop keeps the
        // last LocalCameraFragment it finds there.
        AlbumFragment album = main.findFragment(AlbumRootFragment.class).findChildFragment(AlbumFragment.class);
        LocalCameraFragment photoPage = null;
        for (Fragment page : album.getChildFragmentManager().getFragments()) {
            if (page instanceof LocalCameraFragment) {
                photoPage = (LocalCameraFragment) page;
            }
        }
        RecyclerView list = photoPage.getView().findViewById(R.id.rv_local);
        photoPage.onItemClick(1, ((LocalTimeAdapter) list.getAdapter()).getItems());

        // The main screen may have started other activities first, so recorded intents are drained
        // until the one for LocalImageBrowseActivity comes up.
        Intent open = shadowOf(main).getNextStartedActivity();
        while (!open.getComponent().getClassName().equals(LocalImageBrowseActivity.class.getName())) {
            open = shadowOf(main).getNextStartedActivity();
        }
        // The viewer is built from that exact intent, so it receives the extras the photo page put
        // in it.
        LocalImageBrowseActivity browse = Robolectric.buildActivity(LocalImageBrowseActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(photo.getName(), ((TextView) browse.findViewById(R.id.local_file_name)).getText().toString());

        browse.findViewById(R.id.local_file_share).performClick();
        Intent edit = shadowOf(browse).getNextStartedActivity();
        assertEquals(EditImageActivity.class.getName(), edit.getComponent().getClassName());
        // The editor must receive the photo's full path under the extra arg_key_image_browse_url.
        assertEquals(photo.getPath(), edit.getStringExtra("arg_key_image_browse_url"));
        shadowOf(Looper.getMainLooper()).idle();

        browse.findViewById(R.id.local_file_del).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The confirmation dialog comes from the privemex module, so its OK button id is taken
        // from that module's R class.
        ShadowDialog.getLatestDialog().findViewById(cn.com.privemex.R.id.btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // All three hold only if the provider's delete matched the photo's path and the screen
        // then closed itself.
        assertFalse(photo.exists());
        assertTrue(rows.isEmpty());
        assertTrue(browse.isFinishing());
    }
}
