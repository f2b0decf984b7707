/*
 * Orders MstarCameraDevice objects by the negated compareTo of their getStrFileTime values, so
 * larger times come first; other object types throw ClassCastException.
 */
package cn.com.jalnenor.dashcam.model.bean.cam.MStarSetting;

import cn.com.jalnenor.dashcam.model.bean.mstar.MstarCameraDevice;

import java.util.Comparator;

public class MStarSortClass implements Comparator {
    @Override
    public int compare(Object o, Object t1) {
        MstarCameraDevice dashCamFile = (MstarCameraDevice) o;
        MstarCameraDevice dashCamFile1 = (MstarCameraDevice) t1;
        // Newest first
        return -dashCamFile.getStrFileTime().compareTo(dashCamFile1.getStrFileTime());
    }
}
