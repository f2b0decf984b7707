package cn.com.jalnenor.dashcam.constant;

/**
 * Each code is an int key that subscribers filter on, so every value here must stay distinct.
 */
public class RxBusCode {

    //头像保存成功后返回的本地URI
    public final static int RX_BUS_CODE_HEAD_IMAGE_URI = 0x2711;


    /**
     * Gank.io 父页面点击
     */
    public final static int RX_BUS_CODE_GANKIO_PARENT_FAB_CLICK = 0x2712;
    /**
     * Gank.io 根据选择决定哪个类型
     */
    public final static int RX_BUS_CODE_GANKIO_CUSTOM_TYPE = 0x2713;

    /**
     * 根据类型子类切换福利父类图标
     */
    public final static int RX_BUS_CODE_INDEX_WELFARE_TYPE = 0x2714;

    /**
     * 福利父图标 切换至 子在图标 通知
     */
    public final static int RX_BUS_CODE_GANKIO_SELECT_TO_CHILD = 0x2715;


    /**
     * 无线里的图标 切换至 子在图标 通知
     */
    public final static int RX_BUS_CODE_WIFICON_SELECT_TO_CHILD = 0x2716;


    /**
     * 相册里面 全选／取消全选 多子页面 切换至 父页面 GoneTop
     */
    public final static int RX_BUS_CODE_CHECK_SELECT_TO_CHILD = 0x2717;
    /**
     * 相册里面 选择的全部项目传到todo页面
     */
    public final static int RX_BUS_CODE_CHECK_SELECT_TO_LOCAL = 0x2718;
    /**
     * 相册里面 已经选择的全部下标值传到选择全选页面
     */
    public final static int RX_BUS_CODE_CHECK_SELECT_INDEX_LOCAL = 0x2719;
    /**
     * camera 浏灠型没有 摘要／雷达／导航 模式
     */
    public final static int RX_BUS_CODE_CAMERA_BROWSE_TYPE = 0x271A;
    /**
     * wify 切换
     */
    public final static int RX_BUS_CHANG_WIFI = 0x271B;

    /**
     * 该dashcam_service正常配置完成
     */
    public final static int RX_BUS_CODE_DSAHCAM_SERVICE = 0x232A;
    /**
     * 该dashcam正常链接完成
     */
    public final static int RX_BUS_CODE_DSAHCAM_REFRESH = 0x2766;
    /**
     * 该dashcam正常链接完成
     */
    public final static int RX_BUS_CODE_NOVASETTING = 0x2767;

    /**
     * 该dashcam_service游步走配置完成
     */
    public final static int RX_BUS_CODE_GS_SERVICE = 0x232B;

    /**
     * 该F500H正常链接完成
     */
    public final static int RX_BUS_CODE_DSAHCAM_F500H = 0xBFF6;

    /**
     * 音乐xml 解析完成
     */
    public final static int RX_BUS_CODE_MS_LELIAN = 0x7E4;
    /**
     * These two codes sit at the top of the 16-bit range, apart from the 0x27xx block. Check a new
     * code against both before adding it.
     */
    public final static int RX_BUS_CODE_REFLUSH_PHOTO = 0xffff;
    public final static int RX_BUS_CODE_REFLUSH_VIDEO = 0xfffd;
}
