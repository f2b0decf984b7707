/*
 * Sorts GsCameraDevice rows newest first by negating the string comparison of their file times.
 */
package cn.com.jalnenor.dashcam.model.bean.cam.gssetting;

import cn.com.jalnenor.dashcam.model.bean.gs.GsCameraDevice;

import java.util.Comparator;

public class GsSortClass implements Comparator
{
    @Override
    public int compare(Object object1, Object object2)
    {
        // Both arguments must be GsCameraDevice rows with a non-null file time, and title rows
        // have none.
        GsCameraDevice file1 = (GsCameraDevice) object1;
        GsCameraDevice file2 = (GsCameraDevice) object2;
        //时间从新到旧排列
        return -file1.getStrFileTime().compareTo(file2.getStrFileTime());

    }

}
