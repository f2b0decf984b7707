/*
 * Keeps a shared LocalFileStore and an application Context in static fields, and lists the entries
 * of a directory under ToolUtil.downloadDir. The store is obtained through
 * Companion.getInstance(Context), which under a static lock builds a new store, stores it along
 * with the context, and then reads the stored store back. listFiles does not use that static state
 * and works on any instance.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class LocalFileStore {
    @NonNull
    public static final Companion Companion = new Companion(null);
    /**
     * Monitor for Companion.getInstance; creating the store and storing it along with the context
     * both happen inside it.
     */
    @NonNull
    private static final Object lock = new Object();
    private static Context appContext = null;
    private static LocalFileStore instance = null;

    /**
     * Used by Companion, which passes null for the marker; the marker only tells this constructor
     * apart from the private one.
     */
    public /* synthetic */ LocalFileStore(DefaultConstructorMarker dy) {
        this();
    }

    public static final LocalFileStore getInstance() {
        return instance;
    }

    /** The store for the given context (Companion.getInstance, as Kotlin callers name it). */
    @NonNull
    public static final LocalFileStore getInstance(@NonNull Context context) {
        return Companion.getInstance(context);
    }

    public static final void setAppContext(Context context) {
        appContext = context;
    }

    public static final void setInstance(LocalFileStore localFileStore) {
        instance = localFileStore;
    }

    private LocalFileStore() {
    }

    public static final class Companion {
        public /* synthetic */ Companion(DefaultConstructorMarker dy) {
            this();
        }

        private Companion() {
        }

        @NonNull
        public final LocalFileStore getInstance(@NonNull Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            synchronized (LocalFileStore.getLock()) {
                Companion companion = LocalFileStore.Companion;
                // Each call replaces the stored store and context, so a store returned earlier is
                // no longer the one held statically.
                LocalFileStore.setInstance(new LocalFileStore(null));
                LocalFileStore.setAppContext(context);
                Unit unit = Unit.INSTANCE;
            }
            // Read back after the lock has been released.
            LocalFileStore instance = LocalFileStore.getInstance();
            if (instance == null) {
                // Throws when nothing is stored, so the null return below is not reached by that
                // path.
                Intrinsics.throwUninitializedPropertyAccessException("mInstance");
                return null;
            }
            return instance;
        }
    }

    public static final Object getLock() {
        return lock;
    }

    @Nullable
    public final List<FileEntry> listFiles(@NonNull String path) {
        Intrinsics.checkNotNullParameter(path, "dirPath");
        ArrayList arrayList = new ArrayList();
        // The path is appended to downloadDir as plain text with no separator added, so it needs a
        // leading separator unless downloadDir already ends in one.
        File file = new File(ToolUtil.downloadDir + path);
        // A missing directory yields an empty list, not null.
        if (!file.exists()) {
            return CollectionsKt.emptyList();
        }
        File[] listFiles = file.listFiles();
        // File.listFiles returns null when the path is not a directory or cannot be read, and that
        // null is passed on to the caller.
        if (listFiles == null) {
            return null;
        }
        int length = listFiles.length;
        for (int i = 0; i < length; i++) {
            File child = listFiles[i];
            Intrinsics.checkNotNull(child);
            String childPath = child.getPath();
            Intrinsics.checkNotNullExpressionValue(childPath, "getPath(...)");
            // Every child, file or directory, gets false as the second FileEntry argument; the
            // order follows File.listFiles, which is unspecified.
            arrayList.add(new FileEntry(childPath, false));
        }
        return arrayList;
    }
}
