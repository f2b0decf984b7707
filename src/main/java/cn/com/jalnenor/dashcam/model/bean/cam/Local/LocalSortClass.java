/*
 * Sorts DashCamFile objects by their getTime values in descending order, putting the newest first;
 * any other object type throws ClassCastException.
 */
package cn.com.jalnenor.dashcam.model.bean.cam.Local;

import cn.com.jalnenor.dashcam.constant.DashCamFile;

import java.util.Comparator;

public class LocalSortClass implements Comparator {
    @Override
    public int compare(Object o, Object t1) {
        DashCamFile dashCamFile = (DashCamFile) o;
        DashCamFile dashCamFile1 = (DashCamFile) t1;
        // Newest first
        return -dashCamFile.getTime().compareTo(dashCamFile1.getTime());
    }
}
