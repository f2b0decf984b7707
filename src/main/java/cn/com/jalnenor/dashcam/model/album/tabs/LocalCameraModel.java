/*
 * Adds nothing to BaseModel beyond a static factory that returns a new instance on each call.
 */
package cn.com.jalnenor.dashcam.model.album.tabs;

import cn.com.jalnenor.dashcam.contract.album.tabs.LocalCameraContract;
import cn.com.privemex.base.BaseModel;

public class LocalCameraModel extends BaseModel implements LocalCameraContract.ILocalCameraModel{

    public static LocalCameraModel newInstance() {
        return new LocalCameraModel();
    }

}
