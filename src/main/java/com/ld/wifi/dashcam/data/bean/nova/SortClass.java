/*
 * Orders DashCamFile records by getTime, newest to oldest, for use with sorting calls.
 */
package com.ld.wifi.dashcam.data.bean.nova;

import com.ld.wifi.dashcam.data.bean.DashCamFile;

import java.util.Comparator;

public class SortClass implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        // Raw Comparator: passing anything other than a DashCamFile throws ClassCastException
        // here.
        DashCamFile record1 = (DashCamFile) o1;
        DashCamFile record2 = (DashCamFile) o2;
        // newest first
        return -record1.getTime().compareTo(record2.getTime());
    }
}
