/*
 * Static helpers for the app's storage folders, gallery export and screen metrics. Folder paths
 * hang off root_path, which the static block resolves once. Most of them go under its "Lingdu"
 * folder, and the shared mutable tab_path picks the category subfolder used by getCacheDir,
 * getDownloadDir and the file builders on top of them. Exports to the system gallery branch on the
 * SDK level. From Q on they insert a pending MediaStore row, stream bytes into it and then clear
 * the pending flag, deleting the row on failure. Below Q they write into the public Pictures or
 * Movies folder and ask the media scanner to index the file.
 */
package cn.com.privemex.utils;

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

import com.jalnenor.common_constant.CommonApp;
import com.jalnenor.util.LogHelper;

import com.orhanobut.logger.Logger;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

public class ToolUtil {
    public static final String ROOT_ABSOLUTE_PATH = "/storage/emulated/0/Android/data/cn.com.jalnenor.azdome/files";
    private static final String TAG = "ToolUtil";
    public static String root_path;
    static {
        // Resolved once when the class loads, so CommonApp.getInstance() must already return the
        // application before any ToolUtil member is first touched.
        File externalFilesDir = CommonApp.getInstance().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // Falls back to the internal files directory when external storage is unavailable, so
        // root_path is never null after this block.
        if (externalFilesDir == null) externalFilesDir = new File(CommonApp.getInstance().getFilesDir(), Environment.DIRECTORY_DOWNLOADS);
        // This block must stay above local_thumbnail_path, because static initializers run in
        // textual order; moved below, the cache path would be built from a null root_path, giving
        // "null/Lingdu/.cache".
        root_path = externalFilesDir.getPath();
    }
    //子文件路径
    public static String local_thumbnail_path=root_path+"/Lingdu/.cache";
    /**
     * Uses mkdir rather than mkdirs, so each level is created only if its parent exists; creating
     * the root before the cache matters because the cache lives inside it.
     */
    public static boolean checkLocalFolder(){
        File file_root = new File(root_path+"/Lingdu");
        if(!file_root.exists()) file_root.mkdir();
        File file_cache = new File(local_thumbnail_path);
        if(!file_cache.exists()) file_cache.mkdir();
        LogHelper.d(TAG,file_root.getAbsolutePath()+"|"+file_cache.getAbsolutePath());
        // Reports true only when both folders exist afterwards, whether they were just created or
        // already there.
        return file_root.exists()&&file_cache.exists();
    }

    /**
     * Creates only the last level, so it succeeds only once the Lingdu folder exists (for example
     * after checkLocalFolder).
     */
    public static File LocalCache(){
        File file_cache = new File(local_thumbnail_path);
        if(!file_cache.exists()) file_cache.mkdir();
        return file_cache;
    }


    /**
     * Builds a path inside the cache folder without creating or checking the file itself.
     */
    public static File LocalFilde(String filename){
        return new File(LocalCache(),filename);
    }


    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28.0, so 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dp(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Same rounding the other way: 28 px at density 2.75 gives 10.18 + 0.5 = 10.68, truncated
        // to 10 dp.
        return (int) (pxValue / scale + 0.5f);
    }

    //当前分类子目录名
    public static String tab_path ;

    public static File genNewFilePath(String filename) {
        try {
            if (filename != null && !filename.isEmpty()) {
                // Keeps only the last path segment, so "a/b/c.jpg" yields "c.jpg" in the current
                // download folder. Trailing empty segments are dropped by split, so "dir/" yields
                // "dir". A plain "/" splits to an empty array; the index error is caught and null
                // is returned.
                String[] split = filename.split("/");
                return genNewDownloadFile(split[split.length - 1]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Also reached for null or empty input.
        return null;
    }

    public static File genNewDownloadFile(String name) {
        return new File(getDownloadDir(), name);
    }

    public static File genNewCacheFile(String name) {
        return new File(getCacheDir(), name);
    }

    public static File getAppDir() {
        // mkdirs creates any missing parents, unlike the mkdir calls in checkLocalFolder.
        File dir = new File(root_path, "Lingdu");
        if(!dir.exists()) dir.mkdirs();
        return dir;
    }

    public static File getCacheDir() {
        // Reads the static tab_path, which callers must set first; a null child makes the File
        // constructor throw NullPointerException.
        File dir = new File(getAppDir(), tab_path);
        if(!dir.exists()) dir.mkdirs();
        return dir;
    }

    public static File getDownloadDir() {
        File dir = new File(getAppDir(), tab_path);
        if(!dir.exists()) dir.mkdirs();
        return dir;
    }

    /**
     * The parameter shadows the static field, so this overload reads a category folder without
     * changing tab_path.
     */
    public static File getDownloadDir(String tab_path) {
        File dir = new File(getAppDir(), tab_path);
        if(!dir.exists()) dir.mkdirs();
        return dir;
    }

    //辨识文件是否存在
    public static boolean fileIsExists(String strFile) {
        try {

            // Any exception while probing, such as a NullPointerException from a null path, is
            // reported as "does not exist".
            File f = new File(strFile);
            if (!f.exists()) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    //将 .MOV/.TS 后缀替换为 .MP4，保留原有大小写
    public static String replaceFileName(String fileName) {
        String nameString = fileName;
        if (!TextUtils.isEmpty(nameString)){
            // The first matching pattern in this order wins, and String.replace rewrites every
            // occurrence of it anywhere in the name. For example, "clip.MOV" becomes "clip.MP4",
            // and "clip.ts" becomes "clip.mp4".
            if (nameString.contains(".MOV")){
                nameString = nameString.replace(".MOV", ".MP4");
            }else if (nameString.contains(".mov")){
                nameString = nameString.replace(".mov", ".mp4");
            }else if (nameString.contains(".TS")){
                nameString = nameString.replace(".TS", ".MP4");
            }else if (nameString.contains(".ts")){
                nameString = nameString.replace(".ts", ".mp4");
            }
        }

        return nameString;
    }


    public static String realFilePath2CacheFilePath(String realPath) {
        // Swaps the download-folder prefix for the cache-folder prefix wherever it appears; both
        // folders come from the current tab_path.
        return realPath.replace(getDownloadDir().getAbsolutePath(), getCacheDir().getAbsolutePath());
    }

    public static String cacheFilePath2RealFilePath(String cachePath) {
        return cachePath.replace(getCacheDir().getAbsolutePath(), getDownloadDir().getAbsolutePath());
    }

    public static void scanFileAsync(Context ctx, File file){
        if (file==null) return;
        Log.d("xxx","Refreash MediaStore: " + file.getAbsolutePath());
        // Null MIME types let the scanner infer the type from the extension, and no completion
        // callback is registered.
        MediaScannerConnection.scanFile(ctx,new String[]{file.getAbsolutePath()},null,null);
    }

    public static void deleteFile(Context ctx,String path){
        File f = new File(path);
        f.delete();
        // The MediaStore delete runs inside the log expression, so removing this log line would
        // also stop the database row from being removed. Paths ending in "mp4" (case-insensitive)
        // hit the video table and all others the image table; the path itself is the LIKE pattern,
        // and the logged number is the count of rows removed.
        Log.d(TAG, "deleteFile: "+path+"\nRefreash MediaStore row:"+(path.toLowerCase().endsWith("mp4")?
            ctx.getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.DATA + " LIKE ?", new String[]{path}):
            ctx.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.DATA + " LIKE ?", new String[]{path})));

    }


    public static File getDCIMFile(String data_path,String filename) {
        // data_path is glued straight after "Lingdu" with no separator, so it must start and end
        // with "/": "/Json/" with "a.json" gives root/Lingdu/Json/a.json.
        File file = new File(root_path, "Lingdu"+data_path);
        if(!file.exists()) file.mkdirs();
        File json = new File(root_path, "Lingdu"+data_path+filename);
        if(!json.exists()){
            try {
                // Creation failures are swallowed, so the returned File may not exist on disk.
                json.createNewFile();
            } catch (Exception e) {
            }
        }
        return json;
    }

    public static Point getWindowScreenSize(Context context) {
        Point point = new Point();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(point);
        return point;
    }
    public static Point getWindowScreenRealSize(Context context) {
        Point point = new Point();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealSize(point);
        return point;
    }

    //创建文件，已存在则先删除
    public static File createFile(String name, String tab_path) {
        // Unlike getCacheDir, this takes the category as an argument and leaves the static
        // tab_path untouched.
        File dir = new File(root_path, "/Lingdu/" + tab_path);
        if (!dir.exists()) dir.mkdirs();

        String dirPath = root_path + "/Lingdu/" + tab_path;
        File file = new File(dirPath, name);
        if (file.exists()) {
            // Any existing file is removed first, so the caller always gets a fresh empty file;
            // null means creation failed.
            file.delete();
        }
        try {
            file.createNewFile();
            Logger.d(file + "");
            return file;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    //清空分享文件及裁切文件
    public static void clenerSherAndCutDir() {
        File shareDir = new File(root_path, "/Lingdu/VideoShare");
        File cutDir = new File(root_path, "/Lingdu/Cut");
        // Each folder is either created empty or emptied of its direct children.
        makeDirclenfile(shareDir);
        makeDirclenfile(cutDir);
    }

    private static void makeDirclenfile(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        } else {
            if (dir.isDirectory()) {
                // Only direct children are deleted; File.delete cannot remove a non-empty
                // directory, so nested folders with content survive.
                File[] files = dir.listFiles();
                if (files.length > 0) {
                    for (File f : files) {
                        f.delete();
                    }
                }
            }
        }
    }

    //搜寻相同的图片
    public static File getRepeat(String filePath) {
        // Only builds the path inside the current download folder; callers must check existence on
        // the returned File themselves.
        File file = new File(getDownloadDir(), filePath);
        file.exists();
        return file;
    }

    //删除文件
    public static void DeleteFile(File file) {
        try {
            if (file.exists()) { // 判断文件是否存在
                if (file.isFile()) { // 判断是否是文件
                    file.delete(); // 删除文件
                } else if (file.isDirectory()) { // 否则如果它是一个目录
                    // Clears a single level before deleting the folder, so a directory holding
                    // non-empty subfolders is left in place.
                    File[] files = file.listFiles(); // 声明目录下所有的文件 files[];
                    for (int i = 0; i < files.length; i++) { // 遍历目录下所有的文件
                        files[i].delete(); // 删除目录下的文件
                    }
                }
                file.delete();
            } else {
                Log.i("Tag", "所删除的文件不存在！\n");
            }
        } catch (Exception e) {
            Log.i("Tag", "unable to delete the folder!");
        }

    }

    //获取像素密度
    public static float getScreenDensity(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // Same density factor that dp2px and px2dp read from the resources' display metrics.
        return dm.density;
    }

    public static boolean deleteFolder(File file) {
        // A null or missing target counts as already deleted and returns true.
        if (file == null || !file.exists()) {
            return true;
        }
        boolean allDeleted = true;
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                if (child.isDirectory()) {
                    // The && short-circuits: after the first failure, later children are not
                    // attempted and the method ends up returning false.
                    allDeleted = allDeleted && deleteFolder(child);
                } else {
                    allDeleted = allDeleted && child.delete();
                }
            }
        }
        // The folder itself is removed last, since File.delete succeeds on a directory only once
        // it is empty.
        allDeleted = allDeleted && file.delete();
        return allDeleted;
    }

    //将本地文件插入媒体库
    public static void insertMediaVedio(Context context,File videoFile,String outPath, String extension) {
        ContentResolver contentResolver = context.getContentResolver();
        Uri uri;
        ContentValues values = new ContentValues();
        if(TextUtils.isEmpty(extension)) extension = "*";
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q){
            // On Q and later the row goes under Movies/dashcam and is created pending, so other
            // apps do not see it until the copy finishes. outPath serves as both title and display
            // name.
            values.put(MediaStore.Video.Media.RELATIVE_PATH,"Movies/dashcam");
            values.put(MediaStore.Video.Media.TITLE, outPath);
            values.put(MediaStore.Video.Media.DISPLAY_NAME, outPath);
            values.put(MediaStore.Video.Media.MIME_TYPE, "video/"+extension);
            // DATE_ADDED is stored in seconds, while DATE_TAKEN is stored in milliseconds.
            values.put(MediaStore.Video.Media.DATE_ADDED,System.currentTimeMillis()/1000);
            values.put(MediaStore.Video.Media.DATE_TAKEN, System.currentTimeMillis());
            values.put(MediaStore.Video.Media.IS_PENDING, 1);
            uri = contentResolver.insert(MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY),values);
        }else{
            values.put(MediaStore.Video.Media.TITLE, outPath);
            values.put(MediaStore.Video.Media.DISPLAY_NAME, outPath);
            values.put(MediaStore.Video.Media.MIME_TYPE, "video/"+extension);
            values.put(MediaStore.Video.Media.DATE_ADDED,System.currentTimeMillis()/1000);
            uri = contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,values);
        }
        // The file is streamed through the row's writable descriptor in 8 KB chunks.
        try (ParcelFileDescriptor descriptor = contentResolver.openFileDescriptor(uri, "w");
             FileOutputStream outputStream = new FileOutputStream(descriptor.getFileDescriptor());
             FileInputStream inputStream = new FileInputStream(videoFile)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len= inputStream.read(buffer)) > 0){
                outputStream.write(buffer, 0, len);
            }
            outputStream.close();
            inputStream.close();
            descriptor.close();
        } catch (Exception e) {
            e.printStackTrace();
            // A failed copy deletes the inserted row, so no empty or partial entry stays in the
            // media library.
            if (uri != null) contentResolver.delete(uri, null, null);
            return;
        }
        // Clearing IS_PENDING runs only after a successful copy; on failure the row is deleted
        // instead.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q){
            values.clear();
            values.put(MediaStore.Video.Media.IS_PENDING,0);
            contentResolver.update(uri, values, null, null);
        }
    }

    //方法描述：根据图片地址，将图片存入系统相册
    public static boolean saveImgFileToAlbum(Context cxt, String imageFile,String fileName) {
        Log.d(TAG, "saveImgToAlbum imageFile = [" + imageFile + "]");
        try {
            // decodeFile returns null for a missing or undecodable file, which saveBitmapToAlbum
            // turns into false.
            Bitmap bitmap = BitmapFactory.decodeFile(imageFile);
            return saveBitmapToAlbum(cxt, bitmap, fileName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private static boolean saveBitmapToAlbum(Context cxt, Bitmap bitmap, String fileName) {
        // Picks the MediaStore path on Q and later and the direct file path below Q.
        if (bitmap == null) return false;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return saveBitmapToAlbumBeforeQ(cxt, bitmap, fileName);
        } else {
            return saveBitmapToAlbumAfterQ(cxt, bitmap, fileName);
        }
    }
    private static boolean saveBitmapToAlbumAfterQ(Context cxt, Bitmap bitmap, String fileName) {
        ContentValues localContentValues = getImageContentValues(cxt, fileName);
        // The inserted row is still pending, so it stays hidden until the update below clears the
        // flag.
        Uri localUri = cxt.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, localContentValues);
        if (localUri == null) {
            return false;
        }
        OutputStream outputStream = null;
        try {
            outputStream = cxt.getContentResolver().openOutputStream(localUri);
            // JPEG at quality 97; a false return is turned into an exception so the catch block
            // deletes the half-written row.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 97, outputStream)) {
                throw new IOException("JPEG compression failed");
            }
            localContentValues.clear();
            localContentValues.put(MediaStore.Images.Media.IS_PENDING, 0);
            cxt.getContentResolver().update(localUri, localContentValues, null, null);
            return true;
        } catch (Exception e) {
            cxt.getContentResolver().delete(localUri, null, null);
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
        return false;
    }

    private static boolean saveBitmapToAlbumBeforeQ(Context cxt, Bitmap bitmap, String fileName) {
        File parentPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Writes to Pictures/<package>/Lingdu/Photo/<fileName>, the same place the RELATIVE_PATH
        // in getImageContentValues names for Q and later.
        File localFile = new File(parentPath, cxt.getPackageName() + File.separator + "Lingdu" + File.separator + "Photo" + File.separator + fileName);
        OutputStream outputStream = null;
        boolean bool = false;
        try {
            if (!localFile.exists()) {
                localFile.getParentFile().mkdirs();
                localFile.createNewFile();
            }
            outputStream = new BufferedOutputStream(new FileOutputStream(localFile));
            bool = bitmap.compress(Bitmap.CompressFormat.JPEG, 97, outputStream);

            if (!bitmap.isRecycled()) {
                // The caller's bitmap is recycled here, so it must not be drawn or reused after
                // this call.
                bitmap.recycle();
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (outputStream != null)
                    outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The scan is requested even when compression or the write failed; the return value
        // reflects only the compress result.
        MediaScannerConnection.scanFile(cxt, new String[]{localFile.getAbsolutePath()}, new String[]{"image/*"},
                (path, uri) -> Log.d(TAG, "saveImgToAlbum: " + path + " " + uri));
        return bool;
    }

    private static ContentValues getImageContentValues(Context cxt, String fileName) {
        ContentValues localContentValues = new ContentValues();
        localContentValues.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
        localContentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/*");
        // Places the image under Pictures/<package>/Lingdu/Photo, created pending until the write
        // completes.
        localContentValues.put(MediaStore.Images.Media.RELATIVE_PATH,
                Environment.DIRECTORY_PICTURES + File.separator + cxt.getPackageName() + File.separator + "Lingdu" + File.separator + "Photo");
        localContentValues.put(MediaStore.Images.Media.IS_PENDING, 1);

        //设置文件创建日期
        localContentValues.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        localContentValues.put(MediaStore.Images.Media.DATE_MODIFIED, System.currentTimeMillis() / 1000);
        localContentValues.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
        return localContentValues;
    }

    /**
     * 获取视频插入内容中的内容
     */
    private static ContentValues getVideoContentValues(Context cxt, File videoFile, boolean isRo) {
        ContentValues values = new ContentValues();
        // isRo selects the "Ro" subfolder; otherwise the video goes under "Movie".
        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_MOVIES + File.separator + cxt.getPackageName() + File.separator + "Lingdu" + File.separator + (isRo ? "Ro" : "Movie"));
        values.put(MediaStore.Video.Media.TITLE, videoFile.getName());
        values.put(MediaStore.Video.Media.DISPLAY_NAME, videoFile.getName());
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/*");
        values.put(MediaStore.Video.Media.DATE_TAKEN, System.currentTimeMillis());
        values.put(MediaStore.Video.Media.DATE_MODIFIED, System.currentTimeMillis() / 1000);
        values.put(MediaStore.Video.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
        // Size comes from the source file on disk and is 0 if the file does not exist.
        values.put(MediaStore.Video.Media.SIZE, videoFile.length());
        return values;
    }

    public static boolean saveVideoToAlbum(Context cxt, String videoPath, boolean isRo) {
        Log.d(TAG, "saveVideoToAlbum videoFile = [" + videoPath + "]");
        // Same SDK split as the image export: MediaStore rows on Q and later, direct copy plus
        // scan below Q.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return saveVideoToAlbumBeforeQ(cxt, videoPath, isRo);
        } else {
            return saveVideoToAlbumAfterQ(cxt, videoPath, isRo);
        }
    }
    private static boolean saveVideoToAlbumAfterQ(Context cxt, String videoPath, boolean isRo) {
        Uri insertUri = null;
        try {
            ContentResolver resolver = cxt.getContentResolver();
            File videoFile = new File(videoPath);
            ContentValues videoContentValues = getVideoContentValues(cxt, videoFile, isRo);
            insertUri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videoContentValues);
            // Copies the bytes into the new row, then clears the pending flag and broadcasts a
            // scan request for the row's URI.
            copyFileAfterQ(cxt,resolver, videoFile, insertUri);
            videoContentValues.clear();
            videoContentValues.put(MediaStore.Video.Media.IS_PENDING, 0);
            cxt.getContentResolver().update(insertUri, videoContentValues, null, null);
            cxt.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, insertUri));
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure deletes the inserted row and returns false.
            if (insertUri != null) cxt.getContentResolver().delete(insertUri, null, null);
            return false;
        }
        return true;
    }

    private static boolean saveVideoToAlbumBeforeQ(Context cxt, String videoPath, boolean isRo) {
        File parentPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        // Target is Movies/<package>/Lingdu/<Ro|Movie>/<source name>, mirroring the RELATIVE_PATH
        // built in getVideoContentValues.
        File albumFile = new File(parentPath, cxt.getPackageName() + File.separator + "Lingdu" + File.separator + (isRo ? "Ro" : "Movie") + File.separator + new File(videoPath).getName());
        BufferedOutputStream output = null;
        FileInputStream input = null;
        try {
            input = new FileInputStream(new File(videoPath));
            // Missing parent folders are created before the output stream opens the file.
            albumFile.getParentFile().mkdirs();
            output = new BufferedOutputStream(new FileOutputStream(albumFile));
            byte[] buffer = new byte[1024];
            int count;
            while ((count = input.read(buffer)) > 0) {
                output.write(buffer, 0, count);
            }
            MediaScannerConnection.scanFile(cxt, new String[]{albumFile.getAbsolutePath()}, new String[]{"video/*"},
                    (path, uri) -> Log.d(TAG, "saveVideoToAlbum: " + path + " " + uri));
            // True means the copy loop finished without an exception; the scan result arrives
            // later through the callback.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (input != null) {
                    input.close();
                }
                if (output != null) {
                    output.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    private static void copyFileAfterQ(Context cxt,ContentResolver resolver, File oldFile, Uri uri) throws IOException {
        // Copies only when both the running system and the app's target SDK are Q or later;
        // otherwise it returns without writing anything.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q&&cxt.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.Q) {
            try (OutputStream out = resolver.openOutputStream(uri)) {
                // Files.copy streams the whole source file into the row's output stream and throws
                // IOException on read or write failure, which the caller handles by deleting the
                // row.
                Files.copy(oldFile.toPath(), out);
                out.close();
            }
        }
    }


}
