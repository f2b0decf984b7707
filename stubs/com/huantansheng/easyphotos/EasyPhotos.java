// Stand-in for the EasyPhotos album library (com.huantansheng.easyphotos, not served): entry points.
package com.huantansheng.easyphotos;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.huantansheng.easyphotos.builder.AlbumBuilder;
import com.huantansheng.easyphotos.engine.ImageEngine;

public final class EasyPhotos {
    private EasyPhotos() {}

    /** Preloads the album; nothing to load here. */
    public static void preLoad(Context context) {}

    public static AlbumBuilder createAlbum(FragmentActivity activity, boolean isShowCamera, boolean isCompressShow,
                                           ImageEngine imageEngine) {
        return new AlbumBuilder();
    }
}
