/*
 * Static helpers for the app's media storage: they build and create folders under the external
 * Downloads files directory (or the internal files directory when that is unavailable), convert
 * between dp and pixels, and copy photos and videos into the shared gallery. Paths are built from
 * externalFilesDir, then AppMedia, then either the static subFolder or a folder passed by the
 * caller, so subFolder must be assigned before the subdirectory getters run. Gallery saves branch
 * on Android 10: from Q on they insert a MediaStore row, stream bytes into its Uri and clear
 * IS_PENDING, and below Q they write a file under the public Pictures or Movies folder and ask the
 * media scanner to index it.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.jalnenor.common_constant.AppHolder;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

public class MediaFileUtil {

    /**
     * Folder name under AppMedia read by getSubDirectory and getSubDirectoryAlt; it starts as
     * null, and File(parent, null) throws NullPointerException, so it must be set before those
     * getters run.
     */
    public static String subFolder;
    public static final String APP_FILES_DIR = "/storage/emulated/0/Android/data/com.example.dashcam/files";
    /**
     * Runs when the class loads, so AppHolder.application must already be set by then.
     */
    public static String externalFilesDir = (AppHolder.application.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) != null
            ? AppHolder.application.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
            : new File(AppHolder.application.getFilesDir(), Environment.DIRECTORY_DOWNLOADS)).getPath();
    private static final String TAG = "ToolUtil";
    /**
     * Static fields initialise in textual order, so this must stay below externalFilesDir;
     * otherwise it would read null and become "null/AppMedia/.cache".
     */
    public static String cacheDir = externalFilesDir + "/AppMedia/.cache";

    /**
     * getRealSize reports the full display, while getSize in getScreenSize may be smaller because
     * it can leave out system decorations such as the navigation bar.
     */
    public static Point getScreenRealSize(Context context) {
        Point point = new Point();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealSize(point);
        return point;
    }

    public static Point getScreenSize(Context context) {
        Point point = new Point();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(point);
        return point;
    }


    /**
     * Adding 0.5 before the int cast rounds positive values to the nearest pixel: 10 dp at density
     * 2.75 is 27.5 + 0.5 = 28.0, giving 28.
     */
    public static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Same rounding in the other direction: 100 px at density 3 is 33.33 + 0.5, which casts to 33
     * dp.
     */
    public static int pxToDp(Context context, float px) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (px / scale + 0.5f);
    }

    /**
     * Density is the display's scale factor, where 1.0 corresponds to 160 dpi.
     */
    public static float getScreenDensity(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.density;
    }

    // 文件存在性检查
    public static boolean fileExists(String filePath) {
        // A null path makes the File constructor throw NullPointerException, which the catch turns
        // into false.
        try {
            File file = new File(filePath);
            if (file.exists()) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }


    public static void exportVideoToGallery(Context context, File videoFile, String title, String fileExt) {
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        fileExt = TextUtils.isEmpty(fileExt) ? "*" : fileExt;
        Uri videoUri = null;
        // From Android 10 the row goes to the primary external volume under the RELATIVE_PATH set
        // here and is marked IS_PENDING, which hides it from other apps until the flag is cleared
        // after the copy.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            values.put(MediaStore.Video.Media.MIME_TYPE, "video/" + fileExt);
            values.put(MediaStore.Video.Media.RELATIVE_PATH, "Movies/dashcam");
            // MediaStore stores DATE_ADDED in seconds and DATE_TAKEN in milliseconds, which is why
            // only the first is divided by 1000.
            values.put(MediaStore.Video.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
            values.put(MediaStore.Video.Media.DATE_TAKEN, System.currentTimeMillis());
            values.put(MediaStore.Video.Media.IS_PENDING, 1);
            values.put(MediaStore.Video.Media.TITLE, title);
            values.put(MediaStore.Video.Media.DISPLAY_NAME, title);
            Uri externalContentUri = MediaStore.Video.Media.getContentUri("external_primary");
            videoUri = resolver.insert(externalContentUri, values);

        } else { // Below android 10
            values.put(MediaStore.Video.Media.TITLE, title);
            values.put(MediaStore.Video.Media.DISPLAY_NAME, title);
            values.put(MediaStore.Video.Media.MIME_TYPE, "video/" + fileExt);
            values.put(MediaStore.Video.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
            videoUri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        }
        // A failed or partial copy deletes the row and returns, so the step below runs only after a
        // full copy.
        try (ParcelFileDescriptor resolvedUri = resolver.openFileDescriptor(videoUri, "w");
             FileOutputStream fos = new FileOutputStream(resolvedUri.getFileDescriptor());
             FileInputStream fis = new FileInputStream(videoFile)) {
            byte[] buffer = new byte[8192];
            int len;
            // Copies in 8 KB chunks until read returns -1 at end of file.
            while ((len = fis.read(buffer)) > 0) {
                fos.write(buffer, 0, len);
            }
            fos.close();
            fis.close();
            resolvedUri.close();
        } catch (Exception e) {
            e.printStackTrace();
            if (videoUri != null) resolver.delete(videoUri, null, null);
            return;
        }
        // Only the Android 10+ branch set IS_PENDING, so only that branch needs the flag cleared
        // to make the video visible.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            values.clear();
            values.put(MediaStore.Video.Media.IS_PENDING, 0);
            resolver.update(videoUri, values, null, null);
        }
    }


    /**
     * Creates the directory when it is missing; otherwise it deletes only the direct children, and
     * a child folder that still holds files remains because File.delete fails on a non-empty
     * directory.
     */
    private static void clearDirectory(File directory) {
        if (!directory.exists()) {
            directory.mkdirs();
        } else {
            if (directory.isDirectory()) {
                File[] files = directory.listFiles();
                if (files.length > 0) {
                    for (File file : files) {
                        file.delete();
                    }
                }
            }
        }
    }

    /**
     * Uses single-level mkdir, so AppMedia must be created before .cache inside it; with the
     * blocks swapped, the cache mkdir would fail whenever AppMedia is absent. Returns true only
     * when both folders exist afterwards.
     */
    public static boolean ensureAppDirs(){
        File fileOfRoot =  new File(externalFilesDir + "/AppMedia");
        if (!fileOfRoot.exists()) {
            fileOfRoot.mkdir();
        }
        File fileOfCache = new File(MediaFileUtil.cacheDir);
        if (!fileOfCache.exists()) {
            fileOfCache.mkdir();
        }
        LogHelper.INSTANCE.logDebugTagged(TAG, fileOfRoot.getAbsolutePath()+"|"+fileOfCache.getAbsolutePath());
        return fileOfRoot.exists() && fileOfCache.exists();

    }

    public static void clearShareAndCutDirs() {
        // The leading slash in the child is folded into the parent path, so both folders resolve
        // under externalFilesDir/AppMedia.
        File vshare = new File(externalFilesDir, "/AppMedia/VideoShare");
        File vcut = new File(externalFilesDir, "/AppMedia/Cut");
        clearDirectory(vshare);
        clearDirectory(vcut);
    }

    /**
     * Replaces every occurrence of the getSubDirectoryAlt path inside originAbsolute with the
     * getSubDirectory path; both getters create their folder as a side effect and need subFolder
     * set.
     */
    public static String swapToSecondaryDir(String originAbsolute) {
        return originAbsolute.replace(getSubDirectoryAlt().getAbsolutePath(), getSubDirectory().getAbsolutePath());
    }

    public static String swapToPrimaryDir(String originAbsolute) {
        return originAbsolute.replace(getSubDirectory().getAbsolutePath(), getSubDirectoryAlt().getAbsolutePath());
    }

    /**
     * Only the first matching extension is handled, and String.replace rewrites every occurrence
     * in the whole path, not just the suffix: "/v/clip.AVI" becomes "/v/clip.mp4", while a
     * mixed-case ".Mov" is left unchanged. Null or empty input is returned as is.
     */
    public static String convertVideoExtensionToMp4(String path) {
        if (TextUtils.isEmpty(path)) {
            return path;
        }
        if (path.contains(".MOV")) {
            path = path.replace(".MOV", ".MP4");
        } else if (path.contains(".mov")) {
            path = path.replace(".mov", ".mp4");
        } else if (path.contains(".TS")) {
            path = path.replace(".TS", ".MP4");
        } else if (path.contains(".ts")) {
            path = path.replace(".ts", ".mp4");
        } else if (path.contains(".AVI")) {
            path = path.replace(".AVI", ".mp4");
        }
        return path;
    }

    /**
     * Returns the File under getSubDirectoryAlt whether or not it exists, so callers must check
     * exists() themselves.
     */
    public static File getExistingFileInSubDir(String filenameWithExtension) {
        File file = new File(getSubDirectoryAlt(), filenameWithExtension);
        if (file.exists()) {

        }
        return file;
    }

    public static File getFileInSecondaryDir(String filenameWithExtension) {
        return new File(getSubDirectory(), filenameWithExtension);
    }

    public static File getFileInPrimaryDir(String filenameWithExtension) {
        return new File(getSubDirectoryAlt(), filenameWithExtension);
    }

    /**
     * Keeps only the last "/"-separated segment and places it in getSubDirectoryAlt, so
     * "/a/b/clip.mp4" gives <subdir>/clip.mp4. split drops trailing empty segments, so "/a/b/"
     * yields "b", and "/" yields an empty array whose index -1 throws; that case and a null
     * subFolder end in the catch and return null.
     */
    public static File getFileFromPath(String filePath) {
        try {
            if (filePath == null || filePath.isEmpty()) {
                return null;
            }
            String[] split = filePath.split("/");
            return getFileInPrimaryDir(split[split.length - 1]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A null bitmap, which BitmapFactory.decodeFile returns for an unreadable file, yields false
     * before any storage is touched.
     */
    private static boolean saveImageToAlbum(Context context, Bitmap bitmap, String saveName) {
        if (null == bitmap) return false;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return saveImageToLegacyStorage(context, bitmap, saveName);
        } else {
            return saveImageViaMediaStore(context, bitmap, saveName);
        }
    }


    /**
     * Inserts a pending image row first, so a null Uri from insert means nothing was written and
     * the method returns false; if compressing or updating throws, that row is deleted so the
     * gallery keeps no empty entry.
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    private static boolean saveImageViaMediaStore(Context context, Bitmap bitmap, String saveName) {
        Uri external = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentValues values = buildImageValues(context, saveName);
        ContentResolver resolver = context.getContentResolver();
        Uri insert = resolver.insert(external, values);
        OutputStream out = null;
        if (null == insert) {
            return false;
        }
        try {
            out = context.getContentResolver().openOutputStream(insert);
            // Encodes as JPEG at quality 97 out of 100.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 97, out);
            values.clear();
            values.put(MediaStore.Images.Media.IS_PENDING, 0);
            context.getContentResolver().update(insert, values, null, null);
        } catch (Exception e) {
            context.getContentResolver().delete(insert, null, null);
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }

    /**
     * Writes to Pictures/<package>/AppMedia/Photo/<saveName> in public storage, creating parent
     * folders first. The bitmap is recycled after compressing, so callers must not draw it
     * afterwards. Returns the compress result, or false when opening the file throws.
     */
    private static boolean saveImageToLegacyStorage(Context context, Bitmap bitmap, String saveName) {
        boolean isSuccess = false;
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), context.getPackageName() + File.separator + "AppMedia" + File.separator + "Photo" + File.separator + saveName);
        OutputStream out = null;
        try {
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            out = new BufferedOutputStream(new FileOutputStream(file));
            isSuccess = bitmap.compress(Bitmap.CompressFormat.JPEG, 97, out);
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Asks the media scanner to index the file so it appears in gallery apps; the callback
        // only logs the path and Uri.
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, new String[]{"image/*"}, (path, uri) -> logImageSaved(path, uri));
        return isSuccess;
    }

    /**
     * decodeFile loads the whole image into memory; a null result, for example for a missing file,
     * makes saveImageToAlbum return false.
     */
    public static boolean saveImageFileToAlbum(Context context, String imageFile, String finalName) {
        Log.d(TAG, "saveImgToAlbum imageFile = [" + imageFile + "]");
        try {
            Log.i("bieji","同步469");
            return saveImageToAlbum(context, BitmapFactory.decodeFile(imageFile), finalName);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean saveVideoToAlbum(Context context, String videoFile, boolean isRo) {
        Log.d(TAG, "saveVideoToAlbum videoFile = [" + videoFile + "]");
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return saveVideoToLegacyStorage(context, videoFile, isRo);
        } else {
            return saveVideoViaMediaStore(context, videoFile, isRo);
        }
    }


    /**
     * Inserts the row, streams the file into it through copyFileToUri, sets IS_PENDING to 0 and
     * broadcasts a scan request for the Uri; any exception along the way returns false.
     */
    private static boolean saveVideoViaMediaStore(Context context, String videoFile, boolean isRo) {
        try {
            ContentResolver resolver = context.getContentResolver();
            File file = new File(videoFile);
            ContentValues values = buildVideoValues(context, file, isRo);
            Uri insert = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            copyFileToUri(context, resolver, file, insert);
            values.clear();
            values.put(MediaStore.Video.Media.IS_PENDING, 0);
            context.getContentResolver().update(insert, values, null, null);
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, insert));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Copies videoFile into Movies/<package>/AppMedia/Ro or /Movie, chosen by isRo, keeping the
     * source file name and using a 1 KB buffer. The return true inside try still runs finally, so
     * both streams are closed before the caller sees the result.
     */
    private static boolean saveVideoToLegacyStorage(Context context, String videoFile, boolean isRo) {
        File dstPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        File inFile = new File(videoFile);
        File file = new File(dstPath, context.getPackageName() + File.separator + "AppMedia" + File.separator + (isRo ? "Ro" : "Movie") + File.separator + inFile.getName());
        BufferedOutputStream out = null;
        FileInputStream in = null;
        try {
            in = new FileInputStream(inFile);
            file.getParentFile().mkdirs();
            out = new BufferedOutputStream(new FileOutputStream(file));
            byte[] buffer = new byte[1024];
            int c = 0;
            while ((c = in.read(buffer)) > 0) {
                out.write(buffer, 0, c);
            }
            MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, new String[]{"video/*"}, (path, uri) -> logVideoSaved(path, uri));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * A null file is ignored; the null MIME array lets the scanner infer the type from the file
     * extension.
     */
    public static void refreshMediaStore(Context context, File file) {
        if (file == null) {
            return;
        }
        Log.d("xxx", "Refreash MediaStore: " + file.getAbsolutePath());
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
    }

    /**
     * 删除文件，或删除文件夹和文件夹里面的文件
     *
     * @param dir 要删除的文件或文件夹
     */
    public static void deleteDirWihtFile(File dir) {
        // Goes only one level deep: a child folder that still has contents is not deleted, and
        // then neither is dir, whereas deleteRecursively descends into subfolders. Exceptions,
        // such as one from a null dir, are logged and swallowed.
        try {
            if (dir.exists()) {
                if (dir.isFile()) {
                    dir.delete();
                } else if (dir.isDirectory()) {
                    File[] files = dir.listFiles();
                    for (int i = 0; i < files.length; i++) {
                        files[i].delete();
                    }
                }
                dir.delete();
            } else {
                Log.i("Tag", "所删除的文件不存在！\n");
            }
        } catch (Exception e) {
            Log.i("Tag", "unable to delete the folder!");
        }
    }

    /**
     * Single-level mkdir succeeds only when AppMedia already exists, for instance after
     * ensureAppDirs or getAppRootDir; the File is returned either way.
     */
    public static File getCacheDir() {
        File file = new File(cacheDir);
        if (!file.exists()) {
            file.mkdir();
        }
        return file;
    }

    public static File getCacheFile(String fileName) {
        return new File(getCacheDir(), fileName);
    }

    /**
     * 获取外部保存目录
     */
    public static File getAppRootDir() {
        File rootDir = new File(externalFilesDir, "AppMedia");
        if (!rootDir.exists()) {
            rootDir.mkdirs();
        }
        return rootDir;
    }

    /**
     * The parameter hides the static subFolder, so this builds AppMedia/<argument> and ignores the
     * field.
     */
    public static File getAppSubDir(String subFolder) {
        File rootDir = new File(getAppRootDir(), subFolder);
        if (!rootDir.exists()) {
            rootDir.mkdirs();
        }
        return rootDir;
    }

    /**
     * Reads the static subFolder; a null value makes the File constructor throw
     * NullPointerException.
     */
    public static File getSubDirectory() {
        File subFolder1 = new File(getAppRootDir(), subFolder);
        if (!subFolder1.exists()) {
            subFolder1.mkdirs();
        }
        return subFolder1;
    }

    /**
     * Builds the same AppMedia/<subFolder> path as getSubDirectory and creates it if absent.
     */
    public static File getSubDirectoryAlt() {
        File subFolder1 = new File(getAppRootDir(), subFolder);
        if (!subFolder1.exists()) {
            subFolder1.mkdirs();
        }
        return subFolder1;
    }


    /**
     * Joins the pieces without separators, so subFolder must begin and end with "/": "/Cut/" and
     * "a.mp4" give AppMedia/Cut/a.mp4, while "Cut" would give AppMediaCuta.mp4. A failed
     * createNewFile is ignored and the File is still returned.
     */
    public static File getOrCreateAppFile(String subFolder, String fileWithExtension) {
        File rootDir = new File(externalFilesDir, "AppMedia" + subFolder);
        if (!rootDir.exists()) {
            rootDir.mkdirs();
        }
        File file = new File(externalFilesDir, "AppMedia" + subFolder + fileWithExtension);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (Exception ignored) {

            }
        }
        return file;
    }

    /**
     * An existing file of that name is deleted first so that createNewFile makes a new empty one.
     * An IOException from creation returns null, so callers need a null check.
     */
    @NonNull
    public static File createOutputFile(String fileName, String subFolder) {
        Log.i("bieji","285:"+fileName);
        File rootDir = new File(externalFilesDir, "/AppMedia/" + subFolder);
        if (!rootDir.exists()) {
            rootDir.mkdirs();
        }
        Log.i("bieji","289");
        String path  = MediaFileUtil.externalFilesDir + "/AppMedia/" + subFolder;
        File file = new File(path, fileName);
        Log.i("bieji","293:"+path);
        if (file.exists()) {
            Log.i("bieji","296");
            file.delete();
        }
        try {
            file.createNewFile();
            IpLogger.log(String.valueOf(file));
            Log.i("bieji","300");
        } catch (IOException e) {
            e.printStackTrace();
            Log.i("bieji","306");
            return null;
        }
        return file;
    }

    /**
     * Deletes the disk file, then the matching MediaStore row. Names ending in "mp4" in any case
     * use the video table and all others use the image table. LIKE with a plain path acts as an
     * exact match unless the name contains % or _, which SQL treats as wildcards. The number of
     * removed rows is only logged.
     */
    public static void deleteFileAndMediaRow(Context mContext, String fileName) {
        File file = new File(fileName);
        file.delete();
        int row = -1;
        if (fileName.toLowerCase().endsWith("mp4")) {
            ContentResolver resolver = mContext.getContentResolver();
            row = resolver.delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    MediaStore.Video.Media.DATA + " LIKE ?", new String[]{fileName});
        } else {
            ContentResolver resolver = mContext.getContentResolver();
            row = resolver.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    MediaStore.Images.Media.DATA + " LIKE ?", new String[]{fileName});
        }
        Log.d(TAG, "deleteFile: " + fileName + "\nRefreash MediaStore row:" + row);
    }

    /**
     * IS_PENDING 1 keeps the row hidden until saveImageViaMediaStore clears it after writing.
     * Dates follow MediaStore units: DATE_TAKEN in milliseconds, DATE_MODIFIED and DATE_ADDED in
     * seconds.
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    private static ContentValues buildImageValues(Context context, String fileName) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/*");
        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + context.getPackageName() + File.separator + "AppMedia" + File.separator + "Photo");
        values.put(MediaStore.Images.Media.IS_PENDING, 1);
        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, System.currentTimeMillis() / 1000);
        values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
        return values;
    }

    /**
     * Places the video under Movies/<package>/AppMedia/Ro or /Movie and records SIZE from
     * file.length(), which is 0 for a missing file.
     */
    private static ContentValues buildVideoValues(Context context, File file, boolean isRo) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_MOVIES + File.separator + context.getPackageName() + File.separator + "AppMedia" + File.separator + (isRo ? "Ro" : "Movie"));
        values.put(MediaStore.Video.Media.TITLE, file.getName());
        values.put(MediaStore.Video.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/*");
        values.put(MediaStore.Video.Media.DATE_TAKEN, System.currentTimeMillis());
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, System.currentTimeMillis() / 1000);
        values.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
        values.put(MediaStore.MediaColumns.SIZE, file.length());
        return values;
    }

    /**
     * Copies only when both the device and the app's targetSdkVersion are Android 10 or later;
     * otherwise it writes nothing and returns normally. An IOException from opening or copying
     * propagates to the caller.
     */
    private static void copyFileToUri(Context context, ContentResolver resolver, File inFile, Uri uri) throws IOException {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q && context.getApplicationInfo().targetSdkVersion >= android.os.Build.VERSION_CODES.Q) {
            try (OutputStream outStream = resolver.openOutputStream(uri)) {
                Files.copy(inFile.toPath(), outStream);
            }
        }
    }

    private static void logImageSaved(String path, Uri uri) {
        Log.d(TAG, "saveImgToAlbum: " + path + " " + uri);
    }

    private static void logVideoSaved(String path, Uri uri) {
        Log.d(TAG, "saveVideoToAlbum: " + path + " " + uri);
    }

    /**
     * 删除目录（文件夹）以及目录下的文件
     *
     * @param pPath 被删除目录的文件路径
     * @return 目录删除成功返回true，否则返回false
     */
    public static boolean deleteRecursively(File pPath) {
        // Null or missing paths count as success. Once result is false, the && short-circuit skips
        // the remaining deletes: with children [a, b] where a fails, b stays in place and false is
        // returned. A plain file has a null listFiles result and is deleted directly.
        if (pPath!=null&&pPath.exists()){
            File[] childFile = pPath.listFiles();
            boolean result = true;
            if (childFile != null) {
                for (File f : childFile) {
                    result = f.isDirectory() ? result && deleteRecursively(f) : result && f.delete();
                }
            }
            return result &&pPath.delete();
        }
        return true;
    }
}
