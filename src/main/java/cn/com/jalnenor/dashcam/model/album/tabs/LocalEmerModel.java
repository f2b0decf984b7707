/*
 * Adds no fields or methods to BaseModel except a static factory that returns a new instance.
 */
package cn.com.jalnenor.dashcam.model.album.tabs;

import cn.com.jalnenor.dashcam.contract.album.tabs.LocalEmerContract;
import cn.com.privemex.base.BaseModel;

public class LocalEmerModel extends BaseModel implements LocalEmerContract.ILocalEmerModel{

    public static LocalEmerModel newInstance() {
        return new LocalEmerModel();
    }

}
