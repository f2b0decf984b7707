/*
 * Album tab positions without a picture tab, so video sits at 0.
 */
package cn.com.jalnenor.dashcam.constant;

public class NoPicTabFragmentIndex {
    /**
     *  相册 fragment 下标
     */
    public final static int TAB_VIDEO_INDEX  = 0;
    public final static int TAB_EMER_INDEX   = 1;
}
