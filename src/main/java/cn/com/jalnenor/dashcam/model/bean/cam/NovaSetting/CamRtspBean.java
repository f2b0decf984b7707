/*
 * Carries the live-view stream links returned by the device; there is no Cmd or Status element,
 * only the two link fields that Simple XML reads.
 */
package cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting;

import java.io.Serializable;

import org.simpleframework.xml.Element;

/**
 * 获取摄像头的RTSP实时流的
 */
public class CamRtspBean implements Serializable {


    /**
     * Required: a reply without MovieLiveViewLink fails to deserialize.
     */
    @Element(name = "MovieLiveViewLink")
    private String MovieLiveViewLink;
    /**
     * Optional, so the photo link is null when the device omits it.
     */
    @Element(name = "PhotoLiveViewLink",required = false)
    private String PhotoLiveViewLink;

    public String getMovieLiveViewLink() {
        return MovieLiveViewLink;
    }

    public String getPhotoLiveViewLink() {
        return PhotoLiveViewLink;
    }

    public void setMovieLiveViewLink(String movieLiveViewLink) {
        MovieLiveViewLink = movieLiveViewLink;
    }

    public void setPhotoLiveViewLink(String photoLiveViewLink) {
        PhotoLiveViewLink = photoLiveViewLink;
    }

    @Override
    public String toString() {
        return "CamRtspBean{" +
                "MovieLiveViewLink='" + MovieLiveViewLink + '\'' +
                ", PhotoLiveViewLink=" + PhotoLiveViewLink +
                '}';
    }
}
