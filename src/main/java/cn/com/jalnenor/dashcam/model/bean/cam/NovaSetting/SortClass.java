/*
 * Orders DashCamFile objects so the one with the greatest time value comes first.
 */
package cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting;

import cn.com.jalnenor.dashcam.constant.DashCamFile;

import java.util.Comparator;

public class SortClass implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        // Uses the raw Comparator type, so sorting a collection that holds anything other than
        // DashCamFile throws ClassCastException here.
        DashCamFile s1 = (DashCamFile) o1;
        DashCamFile s2 = (DashCamFile) o2;
        // If s1's time compares greater, compareTo is positive, the negation makes it negative,
        // and s1 sorts before s2.
        return -s1.getTime().compareTo(s2.getTime());// negated for descending order
    }
}
