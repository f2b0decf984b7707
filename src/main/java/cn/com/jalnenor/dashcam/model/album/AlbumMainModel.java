/*
 * Reads the album_title string array from the application context's resources on each call and
 * returns it as the album tab titles, keeping no state.
 */
package cn.com.jalnenor.dashcam.model.album;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.contract.album.AlbumMainContract;
import cn.com.jalnenor.dashcam.global.DashCamApplication;

public class AlbumMainModel implements AlbumMainContract.IAlbumMainModel {
    @Override
    public String[] getTabs() {
        return DashCamApplication.getContext().getResources().getStringArray(R.array.album_title);
    }

    public static AlbumMainModel newInstance() {
       return new AlbumMainModel();
    }

}
