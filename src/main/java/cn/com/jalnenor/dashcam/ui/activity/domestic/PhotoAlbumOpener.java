/*
 * Delayed step of the album button in LiveJlActivity: requests media list 1 and, on any reply,
 * opens the photo album and finishes the live screen.
 */
package cn.com.jalnenor.dashcam.ui.activity.domestic;

import cn.com.jalnenor.dashcam.jieli.bean.ClientManager;
import cn.com.jalnenor.dashcam.ui.activity.cam.jl.JlCameraPhotosActivity;

class PhotoAlbumOpener implements Runnable {
    final LiveJlActivity activity;

    PhotoAlbumOpener(LiveJlActivity activity) {
        this.activity=activity;
    }

    @Override
    public void run() {
        ClientManager.getClient().tryToRequestMediaFiles(1, integer -> onMediaListReceived(integer));
    }

    /**
     * The reply value is ignored, so a failed request still opens the album.
     */
    private void onMediaListReceived(Integer integer) {
        activity.startActivity(JlCameraPhotosActivity.class);
        activity.finish();
        activity.overridePendingTransition(2130772114, 2130772116);
    }
}
