/*
 * Null-tolerant helpers that close or release Android and java.io resources. Each one swallows any
 * failure from closing and logs it as a warning under IO_TAG, so callers can use them in finally
 * blocks without replacing an exception that is already in flight.
 */
package com.dalterex.libs.utils;

import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.os.ParcelFileDescriptor;

import com.dalterex.libs.core.LogHelper;

import java.io.Closeable;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.Socket;

public class IoUtils {

    public static final String IO_TAG = "IoUtils";

    public static void closeRandomAccessFile(RandomAccessFile raf) {
        try {
            if (raf != null) {
                raf.close();
            }
        } catch (Throwable e) {
            LogHelper.warn(IO_TAG, "fail to close", e);
        }
    }

    public static void closeCursor(Cursor cursor) {
        try {
            if (cursor != null) {
                cursor.close();
            }
        } catch (Throwable e) {
            LogHelper.warn(IO_TAG, "fail to close", e);
        }
    }

    public static void closeDescriptor(ParcelFileDescriptor fileDescriptor) {
        if (fileDescriptor == null) {
            return;
        }
        try {
            fileDescriptor.close();
        } catch (Throwable e) {
            LogHelper.warn(IO_TAG, "fail to close", e);
        }
    }

    /**
     * HttpURLConnection is not Closeable, so it needs its own helper that calls disconnect. Any
     * failure is logged the same way as a failed close.
     */
    public static void disconnectQuietly(HttpURLConnection connection) {
        try {
            if (connection != null) {
                connection.disconnect();
            }
        } catch (Throwable e) {
            LogHelper.warn(IO_TAG, "fail to close", e);
        }
    }

    /**
     * Closes each non-null element separately, so a failure on one is logged and the loop still
     * closes the later ones. A null array, for example closeAll((Closeable[]) null), returns at
     * once, and null elements are skipped.
     */
    public static void closeAll(Closeable ... closeable) {
        if (closeable == null) {
            return;
        }

        for (Closeable obj : closeable) {
            try {
                if (obj != null) {
                    obj.close();
                }
            } catch (Throwable e) {
                LogHelper.warn(IO_TAG, "fail to close", e);
            }
        }
    }

    public static void closeSocket(Socket socket) {
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (Throwable e) {
            LogHelper.warn(IO_TAG, "fail to close", e);
        }
    }

    /**
     * Unlike the other helpers, this one catches Exception rather than Throwable, so an Error
     * thrown by release still propagates to the caller.
     */
    public static void releaseRetriever(MediaMetadataRetriever retriever) {
        if (retriever == null) {
            return;
        }
        try {
            retriever.release();
        } catch (Exception e) {
            LogHelper.warn(IO_TAG, "fail to close", e);
        }
    }

}
