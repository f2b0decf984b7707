/*
 * Static helpers for storage and screen handling. They resolve a working tree under
 * downloadDir/ExampleCam (cache, sub-folders, output files), copy photos and videos into the
 * shared album, delete files together with their MediaStore rows, and convert between px and dp.
 * Album saving branches on API level: below Q, files are written under the public Pictures or
 * Movies folder and passed to the media scanner. From Q on, a MediaStore row is inserted, filled
 * through the resolver and then marked not pending. The folder getters read the mutable static
 * subDir on every call and create missing directories as they go.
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

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

public class ToolUtil {
    /**
     * Album subfolder of getSubDir and getDefaultSubDir; the file-list presenters set it to the
     * folder they show, "Movie" until one does (the phone album deletes through them before any has).
     */
    public static String subDir = "Movie";
    /**
     * Evaluated once at class load. It uses the app's external Downloads folder, or
     * filesDir/Download when the external one is unavailable (null), so every path below hangs off
     * this value.
     */
    public static String downloadDir = (AppContext.INSTANCE.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) != null
            ? AppContext.INSTANCE.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
            : new File(AppContext.INSTANCE.getApplication().getFilesDir(), Environment.DIRECTORY_DOWNLOADS)).getPath();
    /**
     * Hidden cache folder inside ExampleCam. It is fixed at class load from downloadDir.
     */
    public static String cacheDir = downloadDir + "/ExampleCam/.cache";
    private static final String TAG = "ToolUtil";
    public static final String dashcamFilesDir = "/storage/emulated/0/Android/data/com.example.dashcam/files";

    /**
     * getRealSize reports the full display size, while getScreenSize below reports the area left
     * to the app, which can be smaller by system bars.
     */
    public static Point getScreenRealSize(Context context) {
        Point point = new Point();
        ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealSize(point);
        return point;
    }

    public static Point getScreenSize(Context context) {
        Point point = new Point();
        ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(point);
        return point;
    }

    public static void copyVideoToMediaStore(Context context, File srcFile, String title, String fileSuffix) {
        ContentResolver resolver =  context.getContentResolver();
        Uri recordUri = null;
        ContentValues recordValues = new ContentValues();
        if (TextUtils.isEmpty(fileSuffix)) {
            fileSuffix = "*";
        }
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            recordValues.put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_MOVIES + "/dashcam");
            recordValues.put(MediaStore.Video.Media.TITLE, title);
            recordValues.put(MediaStore.Video.Media.DISPLAY_NAME, title);
            recordValues.put(MediaStore.Video.Media.MIME_TYPE, "video/" + fileSuffix);
            recordValues.put(MediaStore.Video.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
            recordValues.put(MediaStore.Video.Media.DATE_TAKEN, System.currentTimeMillis());
            recordValues.put(MediaStore.Video.Media.IS_PENDING, 1);
            recordUri = resolver.insert(MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), recordValues);
        }else{
            recordValues.put(MediaStore.Video.Media.TITLE, title);
            recordValues.put(MediaStore.Video.Media.DISPLAY_NAME, title);
            recordValues.put(MediaStore.Video.Media.MIME_TYPE, "video/" + fileSuffix);
            recordValues.put(MediaStore.Video.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
            recordUri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, recordValues);
        }
        // Copy the source file into the new MediaStore entry
        try (ParcelFileDescriptor pfd = resolver.openFileDescriptor(recordUri, "w");
             FileOutputStream fos = new FileOutputStream(pfd.getFileDescriptor());
             FileInputStream fis = new FileInputStream(srcFile)) {
            // Copies in 8 KB chunks until read reports end of stream.
            byte[] buffer = new byte[8192];
            int len = 0;
            while ((len = fis.read(buffer)) > 0) {
                fos.write(buffer, 0, len);
            }
            fos.close();
            fis.close();
            pfd.close();
        }catch (Exception e){
            e.printStackTrace();
            // Any failure in opening or copying removes the inserted row and returns, so the
            // pending flag is never cleared for it.
            if (recordUri != null) resolver.delete(recordUri, null, null);
            return;
        }
        // After a successful copy only, clear the pending flag so the video becomes visible to
        // other apps
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            recordValues.clear();
            // The Images key names the same inherited MediaColumns column as the Video one, so
            // this clears the flag on the video row.
            recordValues.put(MediaStore.Images.Media.IS_PENDING, 0);
            resolver.update(recordUri, recordValues, null, null);
        }
    }



    /**
     * Matches MediaScannerConnection.OnScanCompletedListener, so it is passed as the scan callback
     * for images.
     */
    private static void logImageSaved(String path, Uri uri) {
        Log.d(TAG, "saveImgToAlbum: " + path + " " + uri);
    }

    /**
     * Scan callback for videos, passed as a method reference like logImageSaved.
     */
    private static void logVideoSaved(String path, Uri uri) {
        Log.d(TAG, "saveVideoToAlbum: " + path + " " + uri);
    }


    /**
     * A missing folder is created and left empty. For an existing directory, only direct children
     * are deleted; File.delete fails on a non-empty subdirectory, so those stay.
     */
    private static void clearDirectory(File shareFolder) {
        if (!shareFolder.exists()) {
            shareFolder.mkdirs();
            return;
        }
        if (shareFolder.isDirectory()) {
            File[] fileList = shareFolder.listFiles();
            if (fileList.length > 0) {
                for (File file : fileList) {
                    file.delete();
                }
            }
        }
    }



    /**
     * Rounds half up by adding 0.5 before truncating. For example, 100 px at density 3.0 gives
     * 33.33 + 0.5, which is 33.
     */
    public static int pxToDp(Context context, float pxValue){
        float density = context.getResources().getDisplayMetrics().density;
        return  (int) (pxValue / density + 0.5f);
    }

    /**
     * Replaces every occurrence of the default sub-folder path with the current one by plain
     * string substitution. Both getters resolve ExampleCam/<subDir> and create it if missing.
     */
    public static String rebaseToSubDir(String file) {
        return file.replace(getDefaultSubDir().getAbsolutePath(), getSubDir().getAbsolutePath());
    }

    /**
     * Only the first matching case in the order .MOV, .mov, .TS, .ts is rewritten, keeping the
     * letter case: "a.MOV" becomes "a.MP4" and "b.ts" becomes "b.mp4". The match is anywhere in
     * the string, and every occurrence of that extension is replaced. A null or empty path comes
     * back unchanged.
     */
    public static String convertMovToMp4(String videoPath) {
        if (!TextUtils.isEmpty(videoPath)){
            if (videoPath.contains(".MOV")){
                videoPath = videoPath.replace(".MOV",".MP4");
            }else if (videoPath.contains(".mov")){
                videoPath = videoPath.replace(".mov",".mp4");
            } else if (videoPath.contains(".TS")){
                videoPath = videoPath.replace(".TS",".MP4");
            }else if (videoPath.contains(".ts")){
                videoPath = videoPath.replace(".ts",".mp4");
            }

        }
        return videoPath;
    }

    /**
     * A null bitmap, such as one that failed to decode, returns false before any branch.
     */
    private static boolean saveBitmapToAlbum(Context context, Bitmap bitmap,
        String displayNameWithSuffix) {
        if (bitmap == null) return false;
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return saveBitmapToPublicDir(context, bitmap, displayNameWithSuffix);
        }
        return saveBitmapViaMediaStore(context, bitmap, displayNameWithSuffix);
    }

    /**
     * Inserts a pending image row, writes the bitmap into it as JPEG at quality 97, then clears
     * the pending flag. On any failure the row is deleted and false is returned. A null insert
     * result also gives false. Unlike the pre-Q path, the bitmap is not recycled here.
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    private static boolean saveBitmapViaMediaStore(Context context, Bitmap bitmap,
        String displayNameWithSuffix) {
        ContentValues values = buildImageValues(context, displayNameWithSuffix);
        Uri uri = context.getContentResolver()
            .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        if (uri != null) {
            OutputStream outputStream = null;
            try {
                outputStream = context.getContentResolver().openOutputStream(uri);
                // A false result from compress is turned into an exception, so the catch block
                // removes the half-written row.
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 97, outputStream)) {
                    throw new IOException("JPEG compression failed");
                }

                values.clear();
                // Downloads.IS_PENDING is the shared MediaColumns column, so this releases the
                // image row.
                values.put(MediaStore.Downloads.IS_PENDING, 0);
                context.getContentResolver().update(uri, values, null, null);
                return true;
            }catch (Exception e){
                context.getContentResolver().delete(uri, null, null);
                e.printStackTrace();
            }finally {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return false;
    }

    /**
     * The file goes into the Photo folder, so "1.jpg" yields ExampleCam/Photo/1.jpg. The
     * bitmap is recycled, so the caller must not use it afterwards.
     */
    private static boolean saveBitmapToPublicDir(Context context, Bitmap bitmap,
        String displayNameWithSuffix) {
        // The full path also includes the package name:
        // Pictures/<package>/ExampleCam/Photo/<name>.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
            context.getPackageName() + File.separator + "ExampleCam" + File.separator + "Photo" + File.separator +
            displayNameWithSuffix);

        OutputStream outputStream = null;
        boolean isWriteSuccess = false;
        try {
            // mkdirs runs before createNewFile because createNewFile needs the parent to exist. An
            // existing file is overwritten, since FileOutputStream truncates it.
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            outputStream = new BufferedOutputStream(new FileOutputStream(file));
            // The compress result becomes the return value. An IOException before this point
            // leaves it false and the bitmap unrecycled.
            isWriteSuccess = bitmap.compress(Bitmap.CompressFormat.JPEG, 97, outputStream);
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The scan runs even when the write failed; completion is only logged.
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()},
            new String[]{"image/*"},
            ToolUtil::logImageSaved);
        return isWriteSuccess;
    }

    /**
     * decodeFile yields null for an unreadable or undecodable file, which saveBitmapToAlbum turns
     * into false. Exceptions are caught and also give false.
     */
    public static boolean saveImageToAlbum(Context context, String imageFile,String displayNameWithSuffix) {
        Log.d(TAG, "saveImgToAlbum imageFile = [" + imageFile + "]");
        boolean save = false;
        try {
            Bitmap bitmap = BitmapFactory.decodeFile(imageFile);
            save = saveBitmapToAlbum(context, bitmap, displayNameWithSuffix);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return save;
    }

    /**
     * Folder dirName under the shared Movies folder (made if missing), where downloaded videos are
     * kept before they are added to the album.
     */
    public static java.io.File getPublicDir(String dirName) {
        java.io.File dir = new java.io.File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), dirName);
        // The directory is returned whether or not mkdirs succeeds, so the return value does not
        // show a creation failure.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * isRo chooses the Ro sub-folder instead of Movie, both below Q and through MediaStore.
     */
    public static boolean saveVideoToAlbum(Context context, String videoFile, boolean isRo) {
        Log.d(TAG, "saveVideoToAlbum videoFile = [" + videoFile + "]");
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return copyVideoToMoviesDir(context, videoFile, isRo);
        }
        return saveVideoViaMediaStore(context, videoFile, isRo);
    }

    /**
     * Only reached from Q on. Insert, copy and pending-flag update run in one try, and any failure
     * deletes the row, if it was created, and returns false.
     */
    private static boolean saveVideoViaMediaStore(Context context, String videoFile, boolean isRo) {
        Uri uri = null;
        try {
            ContentResolver resolver = context.getContentResolver();
            File sourceFile = new File(videoFile);

            ContentValues values = buildVideoValues(context, sourceFile, isRo);
            uri = resolver
                .insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);

            // Bytes are written only when the app also targets Q or later; otherwise the row keeps
            // no copied content and the method still reports true.
            copyFileToUri(context, resolver, sourceFile, uri);

            values.clear();
            values.put(MediaStore.Video.Media.IS_PENDING, 0);
            context.getContentResolver().update(uri, values, null, null);
            // Also asks the media scanner to pick up the new content URI.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            return true;
        }catch (Exception e){
            e.printStackTrace();
            if (uri != null) context.getContentResolver().delete(uri, null, null);
            return false;
        }
    }

    /**
     * The destination is Movies/<package>/ExampleCam/<Ro|Movie>/<source file name>. An existing
     * file of that name is overwritten, and the copy uses a 1 KB buffer. It returns true only when
     * the whole copy loop completes.
     */
    private static boolean copyVideoToMoviesDir(Context context, String srcPath, boolean isRo){
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES),
            context.getPackageName() + File.separator + "ExampleCam" + File.separator + (isRo? "Ro" : "Movie") + File.separator + new File(srcPath).getName());
        FileInputStream fis = null;
        BufferedOutputStream bos = null;
        try {
            fis = new FileInputStream(srcPath);
            // Parent folders must exist before FileOutputStream can create the file.
            file.getParentFile().mkdirs();
            bos = new BufferedOutputStream(new FileOutputStream(file));

            byte[] buffer = new byte[1024];

            int len = 0;
            while ((len = fis.read(buffer)) > 0) {
                bos.write(buffer, 0, len);
            }
            // The scan is requested before the finally block flushes and closes bos.
            MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()},
                new String[]{"video/*"},
                ToolUtil::logVideoSaved);
            return true;
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }finally {
            try {
                if (fis != null) {
                    fis.close();
                }
                if (bos != null) {
                    bos.close();
                }
            }catch (IOException e){
                e.printStackTrace();
            }
        }
    }

    /**
     * A null file is ignored. A null MIME array lets the scanner infer the type from the
     * extension, and no completion callback is given.
     */
    public static void refreshMediaStore(Context context, File file) {
        if (file != null) {
            Log.d("xxx", "Refreash MediaStore: " + file.getAbsolutePath());
            MediaScannerConnection.scanFile(context, new String[] { file.getAbsolutePath() }, null, null);
        }
    }

    /**
     * Deletes a file, or a directory together with the files directly inside it.
     */
    static public void forceDelete(File file) {
        try {
            if (file.exists()) {
                if (file.isFile()) {
                    file.delete();
                } else if (file.isDirectory()) {
                    File files[] = file.listFiles();
                    // Only one level is cleared. A non-empty subdirectory is left in place, and
                    // then the directory delete below fails too.
                    for (int i = 0; i < files.length; i++) {
                        files[i].delete();
                    }
                }
                file.delete();
            } else {
                Log.i("Tag", "\u6240\u5220\u9664\u7684\u6587\u4ef6\u4e0d\u5b58\u5728\uff01\n");
            }
        } catch (Exception e) {
            // Failures are only logged; the caller gets no result.
            Log.i("Tag", "unable to delete the folder!");
        }
    }

    /**
     * mkdir creates only the last path segment, so this works only once downloadDir/ExampleCam
     * exists, for example after createAppDirs or getAppDir.
     */
    public static File getCacheDir() {
        File dir = new File(cacheDir);
        if (!dir.exists()) {
            dir.mkdir();
        }
        return dir;
    }

    /**
     * Ensures the cache folder exists but does not create the file itself.
     */
    public static File getCacheFile(String name) {
        return new File(getCacheDir(), name);
    }

    /**
     * Inverse of rebaseToSubDir: the current sub-folder prefix is replaced by the default one.
     */
    public static String rebaseToDefaultSubDir(String file) {
        return file.replace(getSubDir().getAbsolutePath(), getDefaultSubDir().getAbsolutePath());
    }

    /**
     * Creates the app directory and its cache directory.
     *
     * @return whether both directories exist afterwards
     */
    public static boolean createAppDirs() {
        // ExampleCam has to be made before the cache folder, because each mkdir creates only one
        // level. If downloadDir itself is missing, both fail and false is returned.
        File dir = new File(downloadDir + "/ExampleCam");
        if (!dir.exists()) {
            dir.mkdir();
        }
        File cache = new File(cacheDir);
        if (!cache.exists()) {
            cache.mkdir();
        }
        LogUtil.log(TAG, dir.getAbsolutePath() + "|" + cache.getAbsolutePath());
        return dir.exists() && cache.exists();
    }

    public static void clearTempDirs() {
        // In File(parent, child), a child starting with "/" still resolves under downloadDir.
        File temp1 = new File(downloadDir, "/ExampleCam/VideoShare");
        File temp2 = new File(downloadDir, "/ExampleCam/Cut");
        // Each folder is emptied of its direct files, or created when missing.
        clearDirectory(temp1);
        clearDirectory(temp2);
    }

    private static void copyFileToUri(Context context, ContentResolver resolver, File srcFile,
        Uri uri)
        throws IOException {
        // Copies only when the device runs Q or later and the app targets Q or later; otherwise it
        // returns without writing.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.Q) {
            try (OutputStream outputStream = resolver.openOutputStream(uri)) {
                Files.copy(srcFile.toPath(), outputStream);
            }
        }
    }

    @NonNull
    public static File createOutputFile(String outputFileName, String dir) {
        // The folder may be nested, so mkdirs creates every missing level.
        File folder = new File(downloadDir, "/ExampleCam/" + dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        String pathName = downloadDir + "/ExampleCam/" + dir;
        File file = new File(pathName, outputFileName);
        // Removing an existing file first means callers always get a fresh, empty file.
        if (file.exists()) {
            file.delete();
        }
        try {
            file.createNewFile();
            IpLogger.log(String.valueOf(file));
        } catch (IOException e) {
            e.printStackTrace();
            // Returns null when createNewFile throws, so callers have to check the result.
            return null;
        }
        return file;
    }

    /**
     * Deletes the file and its row in the MediaStore.
     *
     * @param path path of the file to delete
     */
    public static void deleteFileAndMediaRow(Context context, String path) {
        File f = new File(path);
        // The file is deleted first, and the row is removed whether or not that worked.
        f.delete();
        // The table is chosen by a case-insensitive "mp4" suffix: "/x/A.MP4" goes to videos, while
        // ".jpg" or ".mov" goes to images.
        boolean isVideo = path.toLowerCase().endsWith("mp4");
        int row = 0;
        if (isVideo) {
            // The path is used as a LIKE pattern against the _data column, so any '_' or '%' in it
            // matches as a wildcard.
            row = context.getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                "_data LIKE ?", new String[]{path});
        } else {
            row = context.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "_data LIKE ?", new String[]{path});
        }
        Log.d(TAG, "deleteFile: " + path + "\nRefreash MediaStore row:" + row);
    }

    /**
     * Deletes a file or directory recursively.
     *
     * @return true if nothing is left, also for a null or missing file
     */
    public static boolean deleteRecursive(File file) {
        if (file != null) {
            if (file.exists()) {
                File[] files = file.listFiles();
                // Once one child fails to delete, the remaining siblings are skipped and the
                // directory itself is kept, so the result is false.
                boolean shouldDeleteCurrentDir = true;
                // listFiles returns null for a plain file, which then goes straight to the delete
                // below. For example, a directory holding a.txt and sub/b.txt loses b.txt, sub,
                // a.txt and then itself, and true is returned.
                if (files != null) {
                    for (File f : files) {
                        if (f.isDirectory()) {
                            if (shouldDeleteCurrentDir)
                                shouldDeleteCurrentDir = deleteRecursive(f);
                        } else {
                            if (shouldDeleteCurrentDir)
                                shouldDeleteCurrentDir = f.delete();
                        }
                    }
                }
                if (shouldDeleteCurrentDir)
                    return file.delete();
                return false;
            }
        }
        return true;
    }

    /**
     * Converts dp to px.
     */
    public static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Rounds half up: 10 dp at density 2.75 gives 27.5 + 0.5, which is 28.
        return (int)(dp * scale + 0.5f);
    }

    /**
     * Checks whether a file exists at the given path.
     */
    public static boolean fileExists(String path) {
        File mFile = null;
        try {
            // new File(null) throws NullPointerException, so a null path is caught and reported as
            // false.
            mFile = new File(path);
            if (!mFile.exists()) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    public static File getSubDirFile(String name) {
        // Also creates the current sub-folder if it is missing.
        return new File(getSubDir(), name);
    }

    public static File getDefaultSubDirFile(String name) {
        return new File(getDefaultSubDir(), name);
    }

    public static File getFileFromPath(String path) {
        File bestOne = null;
        try {
            if (path == null || path.isEmpty()) {
                return null;
            }
            // Only the last path segment is kept and placed in the default sub-folder:
            // "/a/b/c.mp4" maps to ExampleCam/<subDir>/c.mp4. Trailing empty strings are dropped,
            // so "/a/b/" maps to "b". "/" alone splits to an empty array, and the index then
            // throws inside the try, giving null.
            String[] split = path.split("/");
            String last = split[split.length - 1];
            bestOne = getDefaultSubDirFile(last);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bestOne;
    }

    /**
     * Returns the app directory, creating it if needed.
     */
    public static File getAppDir() {
        // mkdirs also creates downloadDir when it is missing.
        File dir = new File(downloadDir, "ExampleCam");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static File getSubDir() {
        // subDir is read on every call, so a folder set by a presenter takes effect at once.
        File dir = new File(getAppDir(), subDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static File getAppFile(String dirName, String fileName) {
        // dirName and fileName are joined to "ExampleCam" with no separator added, so callers
        // supply the slashes: ("/Log/", "a.txt") gives ExampleCam/Log/a.txt.
        File parentFolder = new File(downloadDir, "ExampleCam" + dirName);
        if (!parentFolder.exists()) {
            parentFolder.mkdirs();
        }
        File file = new File(downloadDir, "ExampleCam" + dirName + fileName);
        if (!file.exists()) {
            try {
                // The file is created empty when missing; creation errors are ignored, and the
                // File is returned regardless.
                file.createNewFile();
            }catch (Exception e){
            }
        }
        return file;
    }

    public static File getDefaultSubDir() {
        // Built exactly like getSubDir, from the current subDir value.
        File dir = new File(getAppDir(), subDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Returns a directory inside the app directory, creating it if needed.
     */
    public static File getAppSubDir(String name) {
        // mkdirs lets nested names such as "a/b" be created in one call.
        File dir = new File(getAppDir(), name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    private static ContentValues buildImageValues(Context context, String displayNameWithSuffix) {
        ContentValues contentValues = new ContentValues();
        // The Downloads keys are the shared MediaColumns names, so they apply to this image row.
        contentValues.put(MediaStore.Downloads.DISPLAY_NAME, displayNameWithSuffix);
        contentValues.put(MediaStore.Downloads.MIME_TYPE, "image/*");
        // Mirrors the pre-Q folder in saveBitmapToPublicDir, so both paths end in the same album
        // folder.
        contentValues.put(MediaStore.Downloads.RELATIVE_PATH,
            Environment.DIRECTORY_PICTURES + File.separator + context.getPackageName() + File.separator + "ExampleCam" + File.separator + "Photo");
        // Keeps the image hidden until saveBitmapViaMediaStore clears the flag after writing.
        contentValues.put(MediaStore.Downloads.IS_PENDING, 1);
        contentValues.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        contentValues.put(MediaStore.Images.Media.DATE_MODIFIED,
            System.currentTimeMillis() / 1000);
        contentValues
            .put(MediaStore.Downloads.DATE_ADDED, System.currentTimeMillis() / 1000);
        return contentValues;
    }

    /**
     * DATE_TAKEN is in milliseconds, the other timestamps in seconds, and SIZE is read from the
     * source file at call time.
     */
    private static ContentValues buildVideoValues(Context context, File srcFile, boolean isRo) {
        ContentValues contentValues = new ContentValues();
        // Mirrors the pre-Q folder layout of copyVideoToMoviesDir, including the Ro or Movie
        // choice.
        contentValues.put(MediaStore.Video.Media.RELATIVE_PATH,
            Environment.DIRECTORY_MOVIES+ File.separator + context.getPackageName() + File.separator + "ExampleCam" + File.separator + (isRo ? "Ro" : "Movie"));
        contentValues.put(MediaStore.Video.Media.TITLE, srcFile.getName());
        contentValues.put(MediaStore.Video.Media.DISPLAY_NAME, srcFile.getName());
        contentValues.put(MediaStore.Video.Media.MIME_TYPE, "video/*");
        contentValues.put(MediaStore.Video.Media.DATE_TAKEN, System.currentTimeMillis());
        contentValues.put(MediaStore.Video.Media.DATE_MODIFIED, System.currentTimeMillis()/1000);
        contentValues.put(MediaStore.Video.Media.DATE_ADDED, System.currentTimeMillis()/1000);
        contentValues.put(MediaStore.Video.Media.SIZE, srcFile.length());
        return contentValues;
    }


    public static File touchSubDirFile(String filename) {
        // Only the sub-folder is created; the file is not, whatever exists() reports.
        File file = new File(getDefaultSubDir(), filename);
        file.exists();
        return file;
    }

    /**
     * Reads density from the default display's metrics, while pxToDp and dpToPx take it from the
     * context's resources.
     */
    public static float getScreenDensity(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.density;
    }
}
