/*
 * Models one page of topics posted by followed users: a code, then a DataBean with a last-page
 * flag and the topic list. Each ListBean topic carries its author, content, media, counters and a
 * liked flag. Paging state lives only in the isLastPage flag, and the page holds no page number or
 * offset. Some topic fields have getters only, while the rest have both getters and setters.
 */
package cn.com.jalnenor.community.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One page of topics of the followed users.
 */
public class FollowsEntity implements Serializable {
    /**
     * The code is stored unchanged, and this class treats no value as success or failure.
     */
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * The flag defaults to false, so a DataBean whose flag was never set looks as if more
         * pages follow.
         */
        private boolean isLastPage;
        /**
         * This is null until set. It may also be set to an empty list, and the two cases read
         * differently through getList().
         */
        private List<ListBean> list;

        public boolean isIsLastPage() {
            return isLastPage;
        }

        public void setIsLastPage(boolean isLastPage) {
            this.isLastPage = isLastPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean implements Serializable {
            /**
             * These six fields, url through locationInfo, have getters only. No setter is
             * declared, so outside code can't assign them through this class's methods.
             */
            private String url;
            private String title;
            private String linkUrl;
            /**
             * It is declared as ArrayList, not List, so getImgUrlArr() returns the concrete type.
             * The returned list is the stored one, not a copy.
             */
            private ArrayList<String> imgUrlArr;
            private int grade;
            private String locationInfo;

            public String getUrl() {
                return url;
            }

            public String getTitle() {
                return title;
            }

            public String getLinkUrl() {
                return linkUrl;
            }

            public ArrayList<String> getImgUrlArr() {
                return imgUrlArr;
            }

            public int getGrade() {
                return grade;
            }

            public String getLocationInfo() {
                return locationInfo;
            }

            /**
             * Each field from here on has a matching getter and setter.
             */
            private int userId;
            private int topicId;
            /**
             * The kind is an int code whose values aren't named in this class.
             */
            private int kind;
            private String nickname;
            private String headImgUrl;
            private String content;
            private String coverUrl;
            private String createTime;
            private String tagInfo;
            /**
             * Counters default to 0, and setters accept any int, including negatives. Nothing
             * keeps commentCount and approvedCommentCount in any relation to each other.
             */
            private int shareCount;
            private int commentCount;
            private int approvedCommentCount;
            private int likedCount;
            private int browseCount;
            /**
             * The video duration is an int whose unit isn't stated in this class.
             */
            private int videoDuration;
            /**
             * topValue defaults to 0, and nothing here orders the list by it.
             */
            private int topValue;
            /**
             * This holds whether the viewer liked the topic; isLike() and setLike() follow the
             * boolean bean naming.
             */
            private boolean like;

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

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getTagInfo() {
                return tagInfo;
            }

            public void setTagInfo(String tagInfo) {
                this.tagInfo = tagInfo;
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

            public int getApprovedCommentCount() {
                return approvedCommentCount;
            }

            public void setApprovedCommentCount(int approvedCommentCount) {
                this.approvedCommentCount = approvedCommentCount;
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

            public int getTopValue() {
                return topValue;
            }

            public void setTopValue(int topValue) {
                this.topValue = topValue;
            }

            public boolean isLike() {
                return like;
            }

            /**
             * This changes only the flag. likedCount isn't adjusted, so toggling here leaves the
             * counter as it was.
             */
            public void setLike(boolean like) {
                this.like = like;
            }
        }
    }
}
