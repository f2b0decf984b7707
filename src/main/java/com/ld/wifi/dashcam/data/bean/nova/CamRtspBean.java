/*
 * Carries two live view links, one for movie mode and one for photo mode. Both come from optional
 * elements, and strict is false, so other elements in the reply are ignored.
 */
package com.ld.wifi.dashcam.data.bean.nova;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class CamRtspBean implements Serializable {

    /**
     * Either link is null when the camera omits it, so check before using it. The text is kept
     * exactly as received, with no URL parsing or validation here.
     */
    @Element(name = "MovieLiveViewLink",required = false)
    private String MovieLiveViewLink;
    @Element(name = "PhotoLiveViewLink",required = false)
    private String PhotoLiveViewLink;

    public String getMovieLiveViewLink() {
        return MovieLiveViewLink;
    }

    public String getPhotoLiveViewLink() {
        return PhotoLiveViewLink;
    }

    public void setMovieLiveViewLink(String MovieLiveViewLink) {
        this.MovieLiveViewLink = MovieLiveViewLink;
    }

    public void setPhotoLiveViewLink(String PhotoLiveViewLink) {
        this.PhotoLiveViewLink = PhotoLiveViewLink;
    }

    @Override
    public String toString() {
        return "CamRtspBean{" +
                "MovieLiveViewLink='" + MovieLiveViewLink + '\'' +
                ", PhotoLiveViewLink=" + PhotoLiveViewLink +
                '}';
    }
}
