/*
 * Adds no fields or methods to BaseModel other than a static factory returning a new instance.
 */
package cn.com.jalnenor.dashcam.model.album.tabs;

import cn.com.jalnenor.dashcam.contract.album.tabs.LocalVideoContract;
import cn.com.privemex.base.BaseModel;

public class LocalVideoModel extends BaseModel implements LocalVideoContract.ILocalVideoModel{
    public static LocalVideoModel newInstance() {
        return new LocalVideoModel();
    }
}
