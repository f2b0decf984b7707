package com.ld.wifi.dashcam.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalnenor.common_roomdb.entity.DeviceVideoEntity;
import com.ld.wifi.dashcam.download.DownloadManager;
import com.ld.wifi.dashcam.download.DownloadStatus;
import com.ld.wifi.dashcam.enumbean.FileType;

import com.liulishuo.okdownload.OkDownloadProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import unnamed.DownloadTaskFactory;
import unnamed.DownloadTaskInfo;

/**
 * The steps the LD screens take through the protocol handlers, for the stand-in tests: a call
 * answered on the main looper, the device gallery's list, delete and download.
 */
public final class StandInJobs {

    private StandInJobs() {
    }

    public static void waitFor(BooleanSupplier done) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Runs the call and waits (on the main looper, where the app's answers arrive) for its result. */
    public static ProtocolResult await(Consumer<IProtocolCallBack> call) throws Exception {
        Object[] outcome = new Object[1];
        call.accept(new IProtocolCallBack() {
            @Override
            public void onSuccess(ProtocolResult r) {
                outcome[0] = r;
            }

            @Override
            public void onFail(Throwable t) {
                outcome[0] = t;
            }
        });
        waitFor(() -> outcome[0] != null);
        assertTrue("answer: " + outcome[0], outcome[0] instanceof ProtocolResult);
        return (ProtocolResult) outcome[0];
    }

    /** The names the device gallery lists (all kinds). */
    @SuppressWarnings("unchecked")
    public static List<DeviceVideoEntity> list(IGalleryProtocol gallery) throws Exception {
        ProtocolResult r = await(gallery::getVideo);
        return r.getData() == null ? Collections.emptyList() : (List<DeviceVideoEntity>) r.getData();
    }

    public static List<String> names(List<DeviceVideoEntity> files) {
        List<String> names = new ArrayList<>();
        for (DeviceVideoEntity f : files) {
            names.add(f.getNameStr());
        }
        return names;
    }

    public static DeviceVideoEntity named(List<DeviceVideoEntity> files, String name) {
        for (DeviceVideoEntity f : files) {
            if (f.getNameStr().equals(name)) {
                return f;
            }
        }
        throw new AssertionError(name + " not in " + names(files));
    }

    /** Deletes as the gallery's delete button does (the selected files' paths) and lists again. */
    public static List<DeviceVideoEntity> deleteAndList(IGalleryProtocol gallery, DeviceVideoEntity file) throws Exception {
        List<String> paths = new ArrayList<>();
        paths.add(file.getFilePath());
        await(cb -> gallery.deleteVideo(paths, cb));
        return list(gallery);
    }

    /** Queues the file as the gallery's download button does and waits for it: the saved file. */
    public static File download(DeviceVideoEntity file) throws Exception {
        // The okdownload provider of the manifest, which Android creates at process start.
        Robolectric.setupContentProvider(OkDownloadProvider.class, "cn.com.jalnenor.dashcam.com.liulishuo.okdownload");
        DownloadTaskInfo task = DownloadTaskFactory.create(file.getNameStr(), file.getVideoDownloadUrl(), file.getNameStr(),
                file, FileType.NORMAL, RuntimeEnvironment.getApplication());
        assertTrue(DownloadManager.INSTANCE.addDownload(task));
        waitFor(() -> DownloadManager.INSTANCE.getTaskStatus(task.getTaskId()) == DownloadStatus.COMPLETED);
        assertEquals(DownloadStatus.COMPLETED, DownloadManager.INSTANCE.getTaskStatus(task.getTaskId()));
        return new File(task.getFilePath(), task.getFileName());
    }
}
