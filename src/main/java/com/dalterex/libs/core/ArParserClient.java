package com.dalterex.libs.core;

import android.text.TextUtils;

import com.dalterex.libs.DalterexAr;
import com.dalterex.libs.IArParserClient;
import com.dalterex.libs.ar.ArAnalyzeStateCallBack;

import java.io.File;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The IArParserClient DalterexAr.getArParserClient() hands out (one per process). AR data of a
 * video lives in DalterexAr.getArDataDir(), named by the video's base name, with its frame images in
 * "img_" + base name + "/" (the naming of ArDataUtils.buildPaths). Callbacks get the video path as
 * passed in, which is how ARParseManager matches its tasks.
 * Parsing needs the detector (CarDetVideoParser over the native ObjDetLib), which is not in this
 * build: a started parse reports onStart and then onEnd(false), and so does one without a licence.
 */
public final class ArParserClient implements IArParserClient {

    public static final String TAG = "ArParserClient";

    private static volatile ArParserClient instance;

    private final CopyOnWriteArrayList<ArAnalyzeStateCallBack> callBacks = new CopyOnWriteArrayList<>();

    private volatile boolean realTime;
    private volatile boolean saveOrgImg;
    private volatile boolean enableRcgImg;

    private ArParserClient() {
    }

    public static ArParserClient getInstance() {
        if (instance == null) {
            synchronized (ArParserClient.class) {
                if (instance == null) {
                    instance = new ArParserClient();
                }
            }
        }
        return instance;
    }

    @Override
    public void registerArAnalyzeStateCallBack(ArAnalyzeStateCallBack arAnalyzeStateCallBack) {
        if (arAnalyzeStateCallBack != null) {
            callBacks.addIfAbsent(arAnalyzeStateCallBack);
        }
    }

    @Override
    public void unRegisterArAnalyzeStateCallBack(ArAnalyzeStateCallBack arAnalyzeStateCallBack) {
        callBacks.remove(arAnalyzeStateCallBack);
    }

    @Override
    public void setParserParameter(boolean isRealTime, boolean isSaveOrgImg, boolean isEnableRcgImg) {
        realTime = isRealTime;
        saveOrgImg = isSaveOrgImg;
        enableRcgImg = isEnableRcgImg;
    }

    @Override
    public void startParserVideo(String videoPath) {
        LogHelper.info(TAG, "startParserVideo " + videoPath + " realTime=" + realTime
                + " saveOrgImg=" + saveOrgImg + " enableRcgImg=" + enableRcgImg);
        for (ArAnalyzeStateCallBack callBack : callBacks) {
            callBack.onStart(videoPath);
        }
        if (!DalterexAr.isAuthentication()) {
            LogHelper.info(TAG, "not authenticated, parse refused " + videoPath);
        } else {
            LogHelper.info(TAG, "no AR detector in this build, parse failed " + videoPath);
        }
        for (ArAnalyzeStateCallBack callBack : callBacks) {
            callBack.onEnd(videoPath, false);
        }
    }

    @Override
    public void stopParserVideo() {
        // A parse ends inside startParserVideo, so none is left running here.
        LogHelper.verbose(TAG, "stopParserVideo");
    }

    @Override
    public boolean isExistsARData(String videoPath) {
        if (TextUtils.isEmpty(videoPath)) {
            return false;
        }
        File data = new File(DalterexAr.getArDataDir() + baseName(videoPath));
        return data.exists() && data.length() > 0L;
    }

    @Override
    public void deleteARData(String videoPath) {
        if (TextUtils.isEmpty(videoPath)) {
            return;
        }
        String name = baseName(videoPath);
        File data = new File(DalterexAr.getArDataDir() + name);
        if (data.isFile()) {
            data.delete();
        }
        deleteTree(new File(DalterexAr.getArDataDir() + "img_" + name + "/"));
    }

    private static String baseName(String videoPath) {
        String name = videoPath.replace("\\", "/");
        int index = name.lastIndexOf('/');
        if (index > -1) {
            name = name.substring(index + 1);
        }
        index = name.lastIndexOf('.');
        if (index > -1) {
            name = name.substring(0, index);
        }
        return name;
    }

    private static void deleteTree(File file) {
        if (!file.exists()) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        file.delete();
    }
}
