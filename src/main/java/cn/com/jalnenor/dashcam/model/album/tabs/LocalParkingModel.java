/*
 * Adds no fields or methods to BaseModel apart from a static factory that hands out a new
 * instance.
 */
package cn.com.jalnenor.dashcam.model.album.tabs;

import cn.com.jalnenor.dashcam.contract.album.tabs.LocalParkingContract;
import cn.com.privemex.base.BaseModel;

public class LocalParkingModel extends BaseModel implements LocalParkingContract.ILocalParkingModel{

    public static LocalParkingModel newInstance() {
        return new LocalParkingModel();
    }

}
