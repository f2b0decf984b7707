/*
 * File helpers for an Android app: creating directories, copying bundled assets to storage,
 * copying streams, deleting directory trees except named entries, checking, deleting and reading
 * files, and trimming file names. Asset copying runs copyAssetsDir → copyAsset → writeStreamToFile
 * → copyStream, and copyAssetsDir recurses into asset folders. copyStream closes both streams, so
 * anyone who passes a stream in gives up ownership of it. deleteExcluding guards
 * deleteDirectoryExcluding, which recurses and uses removeExtension to match exclusions. Most
 * failures become a false or null return with a logged or printed error.
 */
package com.dalterex.libs.utils;

import android.content.Context;
import android.text.TextUtils;

import com.dalterex.libs.core.LogHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    /**
     * logCat TAG
     */
    public static final String TAG = "FileUtils";


    /**
     * create file directory.
     */
    public static boolean createDirectory(String dirPath) {
        // A null or empty path gives false. An existing path gives true even if it is a regular
        // file. mkdirs also creates any missing parent directories.
        if (TextUtils.isEmpty(dirPath)) {
            return false;
        }
        File file = new File(dirPath);
        if (!file.exists()) {
            return file.mkdirs();
        }
        return true;
    }

    /**
     * 复制单个文件或目录
     * @param context c
     * @param srcFileName 文件名/目录
     * @param desPath 目标目录
     * @return 是否复制成功,
     * @throws IOException 抛出异常;
     */
    public static boolean copyAssetsDir(Context context, String srcFileName, File desPath) throws IOException {
        // The empty middle branch is the success path: the target directory exists or was just
        // created, so copying continues below.
        if(context == null|| srcFileName == null|| desPath == null){
            LogHelper.logError(TAG,"参数不能为空");
            return false;
        }else if( desPath.exists() || desPath.mkdirs()){


        } else {
            LogHelper.logError(TAG,"无法创建目标目录");
            return false;
        }

        //如果是文件夹
        String[] dirList;
        // list returns the children of an asset folder. A file, a missing path or an empty folder
        // all give an empty array and take the single-file branch, where a missing asset makes
        // open throw IOException to the caller.
        dirList = context.getAssets().list(srcFileName);
        if (dirList == null || dirList.length == 0) {
            //是文件
            copyAsset(context,srcFileName,desPath);
        } else {
            for (String str : dirList) {
                String filePath;
                // An empty srcFileName means the asset root, so child paths are built without a
                // leading separator.
                if (!srcFileName.isEmpty()) {
                   filePath = srcFileName + File.separator +str;
                } else {
                    filePath = str;
                }

                //递归调用自己，子目录复制到目标目录下的同名目录
                String[] subList = context.getAssets().list(filePath);
                copyAssetsDir(context,filePath,subList == null || subList.length == 0 ? desPath : new File(desPath,str));
            }
        }
        return true;
    }

    /**
     * 复制单个文件
     * @param context context
     * @param srcFileName 文件名
     * @param desPath 目标目录
     * @return 是否复制成功
     * @throws IOException IO
     */
    public static boolean copyAsset(Context context, String srcFileName, File desPath) throws IOException {

        // Only the last path segment names the output, so "web/index.html" is written as
        // desPath/index.html.
        File outFile = new File(desPath,new File(srcFileName).getName());

        InputStream open = context.getAssets().open(srcFileName);

        // The opened asset stream is handed on, and copyStream closes it.
        return writeStreamToFile(open,outFile);
    }

    //将输入流写入到文件
    public static boolean writeStreamToFile(InputStream inputStream, File outFile) {
        // A missing file gets its parent directories and an empty file created first. An existing
        // file is overwritten, because FileOutputStream truncates it.
        if(!outFile.exists()){
            File parentFile = outFile.getParentFile();
            if(!parentFile.exists()&&!parentFile.mkdirs()){
                return false;
            }
            try {
                if(!outFile.createNewFile()){
                    return false;
                }
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }

        FileOutputStream outputStream ;
        try {
            outputStream = new FileOutputStream(outFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        return copyStream(inputStream,outputStream);
    }

    /**
     * 将数据从输入流读取后写入到输出流,结束后关闭两个流
     *
     * @param inputStream inputStream
     * @param outputStream outputStream
     * @return  复制结果
     */
    public static boolean copyStream(InputStream inputStream, OutputStream outputStream) {
        try {
            // The loop copies 1 KB at a time and stops when read reports end of stream with -1.
            byte[] buffer = new byte[1024];
            int bytes = 0;
            while ((bytes = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, bytes);
            }
            return true;
        }catch (IOException e){
            e.printStackTrace();
            return false;
        } finally {
            // Both streams are closed whether the copy succeeds or fails, so callers must not use
            // them afterwards.
            IoUtils.closeAll(inputStream);
            IoUtils.closeAll(outputStream);
        }
    }

    /***
     * Delete directory and all files except the excluded ones
     * 
     * @param dirPath
     *            the directory path
     * @param excludedDir
     *            File name to be excluded
     * @return true delete successfully, false deleting fail
     */
    public static boolean deleteDirectoryExcluding(String dirPath, String[] excludedDir) {
        if (TextUtils.isEmpty(dirPath)) {
            return false;
        }
        if (!dirPath.endsWith(File.separator)) {
            dirPath = dirPath + File.separator;
        }
        File dirFile = new File(dirPath);
        // A missing path or a path that is not a directory gives false without deleting anything.
        if ((!dirFile.exists()) || (!dirFile.isDirectory())) {
            return false;
        }

        boolean bFlag = true;
        File[] files = dirFile.listFiles();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                File file = files[i];
                boolean isNeedDeleteFile = true;
                // A do-while(false) serves as a block that break can leave, skipping the exclusion
                // check when no list is given.
                do {
                    if (excludedDir == null) {
                        break;
                    }

                    String fileName = file.getName();
                    String pureFileName = removeExtension(fileName);
                    String excludedDirStr;
                    for (int j = 0; j < excludedDir.length; j++) {
                        excludedDirStr = excludedDir[j];
                        // An entry matches by full name or by name without extension. Exclusion
                        // "config" keeps both "config.json" and "config", while "config.json"
                        // keeps only the exact name.
                        if (fileName.equals(excludedDirStr) || pureFileName.equals(excludedDirStr)) {
                            isNeedDeleteFile = false;
                            break;
                        }
                    }

                } while (false);

                // Excluded entries stay, so the directory is not empty and the final
                // dirFile.delete fails. The call therefore returns false whenever something was
                // kept.
                if (isNeedDeleteFile) {
                    if (file.isFile()) {
                        bFlag = file.delete();
                    } else {
                        // Recursion applies the same exclusion names at every depth.
                        bFlag = deleteDirectoryExcluding(file.getAbsolutePath(), excludedDir);
                    }
                }
            }
            if (!bFlag) {
                return false;
            }
        }
        return dirFile.delete();
    }

    /***
     * Delete except for some files
     * 
     * @param dirPath
     *            the directory path
     * @param excludedFiles
     *            File name to be excluded
     * @return true delete successfully, false deleting fail
     */
    public static boolean deleteExcluding(String dirPath, String[] excludedFiles) {
        // A missing directory counts as nothing to delete and gives true, unlike
        // deleteDirectoryExcluding, which returns false for it.
        if (TextUtils.isEmpty(dirPath)) {
            return false;
        }
        File dir = new File(dirPath);
        if (!dir.exists()) {
            return true;
        }
        return deleteDirectoryExcluding(dirPath, excludedFiles);
    }

    /**
     * 判断完整文件路径是否存在
     * 
     * @param fileFullPath
     *            完整路径
     * @return 存在返回 true，否则 false
     */
    public static boolean fileExists(String fileFullPath) {
        // Returns true for directories as well as files.
        if (TextUtils.isEmpty(fileFullPath)) {
            return false;
        }
        File file = new File(fileFullPath);
        if (file.exists()) {
            return true;
        }
        return false;
    }

    /**
     * delete file
     * 
     * @param fileFullPath
     *            complete filename
     * @return true if file be deleted , false fault
     */
    public static boolean deleteFile(String fileFullPath) {
        // An empty path, a missing file and a directory path all return true. Only an existing
        // regular file is actually deleted, and then delete's result is returned.
        if (TextUtils.isEmpty(fileFullPath)) {
            return true;
        }
        File file = new File(fileFullPath);
        if (file.isFile() && file.exists()) {
            return file.delete();
        }
        LogHelper.verbose(TAG, "file is not exist");
        return true;

    }

    /**
     * 读取文本文件
     * 
     * @param textFileFullPath
     *            textFileFullPath
     * @return content
     */
    public static String readTextFile(String textFileFullPath) {
        // readLine strips line endings and they are not added back, so "a\nb" is returned as "ab".
        // FileReader uses the default charset. A missing file or a read error gives null, because
        // ret is set only after the loop finishes.
        if (TextUtils.isEmpty(textFileFullPath)) {
            return null;
        }
        String ret = null;
        File file = new File(textFileFullPath);
        if (file.exists()) {
            BufferedReader reader = null;
            try {
                StringBuilder sb = new StringBuilder();
                reader = new BufferedReader(new FileReader(file));
                String tempString = null;
                while ((tempString = reader.readLine()) != null) {
                    sb.append(tempString);
                }
                ret = sb.toString();
            } catch (Exception e) {

                LogHelper.logError(TAG, e);
            } finally {
                IoUtils.closeAll(reader);
            }
        }
        return ret;
    }

    /**
     * remove the file extension such as [a.xx.dat => a.xx]
     * 
     * @return the file name without extension
     */
    public static String removeExtension(String fileName) {
        // Cuts at the last dot: "a.xx.dat" gives "a.xx" and ".bashrc" gives "". A name without a
        // dot is returned unchanged, and null or empty input is returned as is.
        if (fileName != null && fileName.length() > 0) {
            int i = fileName.lastIndexOf('.');
            if (i > -1 && i < fileName.length()) {
                fileName = fileName.substring(0, i);
            }
        }
        return fileName;
    }

    /**
     * get pure file name, such as [/test/test1.txt => test1]
     * 
     * @param resName file path
     * @return the file name without directory and extension
     */
    public static String getBaseName(String resName) {
        // Only '/' counts as a separator. Example: "/test/test1.txt" gives "test1.txt", then
        // "test1". A null argument throws NullPointerException.
        int index = resName.lastIndexOf('/');
        if (index > -1) {
            resName = resName.substring(index + 1);
        }
        index = resName.lastIndexOf('.');
        if (index > -1) {
            resName = resName.substring(0, index);
        }
        return resName;
    }
}
