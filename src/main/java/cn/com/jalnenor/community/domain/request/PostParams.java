/*
 * A plain mutable bean holding the fields of a post: author details (head image, nickname,
 * gender), text, location, a kind, an image list and video details. Every field has a matching
 * getter and setter with no checks. Unset values stay at 0 for ints and null for the strings and
 * the list. It implements Serializable, so a filled instance can go through Java serialization.
 */
package cn.com.jalnenor.community.domain.request;

import java.io.Serializable;
import java.util.List;

/**
 * Fields of one post sent to the community server: kind 2 is a picture post (imgUrlArr, id, examine,
 * userId), any other kind a video post (coverUrl, url, videoDuration, resolution).
 */
public class PostParams implements Serializable {
    private int tag;
    private String headImgUrl;
    private String nickname;
    private int gender;
    private String content;
    private String locationInfo;
    /**
     * Stored as given; nothing in this class ties it to which of the other fields are filled.
     */
    private int kind;
    /**
     * The getter and setter hand over this same list object, so changes the caller makes after
     * setImgUrlArr show up here too. Serializing needs the actual list implementation to be
     * Serializable, as ArrayList is.
     */
    private List<String> imgUrlArr;
    private int id;
    private int examine;
    private int userId;
    private String coverUrl;
    /**
     * Like coverUrl, a plain string that is neither checked nor parsed here.
     */
    private String url;
    /**
     * An int with no unit fixed by this class; it is stored and returned unchanged.
     */
    private int videoDuration;
    private String resolution;

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLocationInfo() {
        return locationInfo;
    }

    public void setLocationInfo(String locationInfo) {
        this.locationInfo = locationInfo;
    }

    public int getKind() {
        return kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public List<String> getImgUrlArr() {
        return imgUrlArr;
    }

    public void setImgUrlArr(List<String> imgUrlArr) {
        this.imgUrlArr = imgUrlArr;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getExamine() {
        return examine;
    }

    public void setExamine(int examine) {
        this.examine = examine;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(int videoDuration) {
        this.videoDuration = videoDuration;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }
}
