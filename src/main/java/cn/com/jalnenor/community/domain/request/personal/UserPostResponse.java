package cn.com.jalnenor.community.domain.request.personal;

import java.io.Serializable;
import java.util.List;
import java.util.ArrayList;

/**
 * One topic of a user.
 */
public class UserPostResponse implements Serializable {
    private int userId;
    private int topicId;
    private int kind;
    private int grade;
    private String nickname;
    private String headImgUrl;
    private String content;
    private String coverUrl;
    private String url;
    private String createTime;
    private String locationInfo;
    private ArrayList<String> imgUrlArr;
    private int shareCount;
    private int commentCount;
    private int likedCount;
    private int browseCount;
    private int videoDuration;
    private int examine;
    private int favoriteCount;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getTopicId() {
        return topicId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public int getKind() {
        return kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getLocationInfo() {
        return locationInfo;
    }

    public void setLocationInfo(String locationInfo) {
        this.locationInfo = locationInfo;
    }

    public ArrayList<String> getImgUrlArr() {
        return imgUrlArr;
    }

    public void setImgUrlArr(ArrayList<String> imgUrlArr) {
        this.imgUrlArr = imgUrlArr;
    }

    public int getShareCount() {
        return shareCount;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getLikedCount() {
        return likedCount;
    }

    public void setLikedCount(int likedCount) {
        this.likedCount = likedCount;
    }

    public int getBrowseCount() {
        return browseCount;
    }

    public void setBrowseCount(int browseCount) {
        this.browseCount = browseCount;
    }

    public int getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(int videoDuration) {
        this.videoDuration = videoDuration;
    }

    /** Review state: 0 waiting, 1 passed, 2 refused. */
    public int getExamine() {
        return examine;
    }

    public int getFavoriteCount() {
        return favoriteCount;
    }
}
