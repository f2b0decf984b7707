/*
 * Album tab positions in display order: image, video, EMER, then parking, counted from zero.
 */
package cn.com.jalnenor.dashcam.constant;

public class TabFragmentIndex {
    /**
     *  相册 fragment 下标
     */
    public final static int TAB_IMAGE_INDEX   = 0;
    public final static int TAB_VIDEO_INDEX   = 1;
    public final static int TAB_EMER_INDEX    = 2;
    public final static int TAB_PARKING_INDEX = 3;
}
