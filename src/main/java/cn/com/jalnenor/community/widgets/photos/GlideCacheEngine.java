/*
 * Gives the picture selector library a local cache path for an image URL, looked up through
 * ImageCacheUtils, and hands out one shared instance that is created lazily with double-checked
 * locking.
 */
package cn.com.jalnenor.community.widgets.photos;

import android.content.Context;

import com.luck.picture.lib.engine.CacheResourcesEngine;

import java.io.File;

public class GlideCacheEngine implements CacheResourcesEngine {

    private static final int GLIDE_VERSION = 4;

    @Override
    public String onCachePath(Context context, String url) {
        File cacheFile = ImageCacheUtils.getCacheFileTo4x(context, url);
        if (cacheFile != null) {
            return cacheFile.getAbsolutePath();
        }
        // An empty string, not null, tells the caller that no cached file was found for the URL.
        return "";
    }


    // SingleTon
    private GlideCacheEngine() {

    }
    private static GlideCacheEngine mInstance;

    public static GlideCacheEngine createCacheEngine() {
        if (mInstance == null) {
            synchronized (GlideCacheEngine.class) {
                if (mInstance == null) {
                    mInstance = new GlideCacheEngine();
                }
            }
        }
        return mInstance;
    }


}
