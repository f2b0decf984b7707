// Stand-in for the YD SaaS ad SDK (vendor AAR, not served by Maven Central): only the members the project calls; no ad is ever served.
package com.yd.saas.base.bean;

public class MediaReturnMaterialBean {
    private String imageUrl;
    private String videoUrl;
    private int duration;
    private int width;
    private int height;
    private String icon;
    private String title;
    private String desc;
    private String deeplinkUrl;
    private String downloadUrl;
    private String landingPageUrl;

    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }

    public void setVideoUrl(String videoUrl) { this.videoUrl = videoUrl; }

    public void setDuration(int duration) { this.duration = duration; }

    public void setWidth(int width) { this.width = width; }

    public void setHeight(int height) { this.height = height; }

    public void setIcon(String icon) { this.icon = icon; }

    public void setTitle(String title) { this.title = title; }

    public void setDesc(String desc) { this.desc = desc; }

    public void setDeeplinkUrl(String deeplinkUrl) { this.deeplinkUrl = deeplinkUrl; }

    public void setDownloadUrl(String downloadUrl) { this.downloadUrl = downloadUrl; }

    public void setLandingPageUrl(String landingPageUrl) { this.landingPageUrl = landingPageUrl; }
}
