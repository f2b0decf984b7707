// Stand-in for the (renamed) ad SDK cn.brasavik.sdk (vendor AAR, not served by Maven Central): only the members the project calls; no ad is ever served.
package cn.brasavik.sdk.adsail_ad.nativ;

public class NativeAdSlot {
    private String[] imageUrls;
    private String videoUrl;
    private int video_duration;
    private int width;
    private int height;
    private String iconUrl;
    private String title;
    private String desc;
    private String deep_link;
    private String[] dUrl;
    private String app_size;

    public String[] getImageUrls() { return imageUrls; }

    public String getVideoUrl() { return videoUrl; }

    public int getVideo_duration() { return video_duration; }

    public int getWidth() { return width; }

    public int getHeight() { return height; }

    public String getIconUrl() { return iconUrl; }

    public String getTitle() { return title; }

    public String getDesc() { return desc; }

    public String getDeep_link() { return deep_link; }

    public String[] getdUrl() { return dUrl; }

    public String getApp_size() { return app_size; }
}
