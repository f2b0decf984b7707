/*
 * Orders JlCameraDevice objects by strFileTime in descending string order; arguments of any other
 * type throw ClassCastException.
 */
package cn.com.jalnenor.dashcam.model.bean.jl;

import java.util.Comparator;

public class JlSortClass implements Comparator {


    @Override
    public int compare(Object o1, Object o2) {
        JlCameraDevice o1s = (JlCameraDevice) o1;
        JlCameraDevice o2s = (JlCameraDevice) o2;
        return -o1s.getStrFileTime().compareTo(o2s.getStrFileTime());
    }

}
