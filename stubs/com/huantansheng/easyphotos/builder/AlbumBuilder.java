// Stand-in for the EasyPhotos album library (com.huantansheng.easyphotos, not served): album options.
// There is no album screen here: start() answers onCancel().
package com.huantansheng.easyphotos.builder;

import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;

public class AlbumBuilder {
    public AlbumBuilder setFileProviderAuthority(String authority) { return this; }

    public AlbumBuilder setCount(int count) { return this; }

    public AlbumBuilder setVideoMaxSecond(int seconds) { return this; }

    public AlbumBuilder setSelectedPhotos(ArrayList<Photo> selectedPhotos) { return this; }

    public AlbumBuilder complexSelector(boolean singleType, int videoCount, int pictureCount) { return this; }

    public void start(SelectCallback callback) {
        callback.onCancel();
    }
}
