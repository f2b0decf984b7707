/*
 * Holds the recommended tags as a list of DataBean entries, each pairing one TagInfoBean with the
 * list of TopicListBean topics shown under it. Topic fields and the tag id have getters only, so
 * they cannot be set through this class's methods and stay at 0 or null unless their fields are
 * written some other way. Only the tag name and description have setters.
 */
package cn.com.jalnenor.community.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Recommended tags with their topics.
 */
public class RecommendsEntity implements Serializable {
    /**
     * Null until setData is called, and returned as stored, not copied.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * Null until set, so each entry must be checked before reading the tag name.
         */
        private TagInfoBean tagInfo;
        private List<TopicListBean> topicList;

        public TagInfoBean getTagInfo() {
            return tagInfo;
        }

        public void setTagInfo(TagInfoBean tagInfo) {
            this.tagInfo = tagInfo;
        }

        public List<TopicListBean> getTopicList() {
            return topicList;
        }

        public void setTopicList(List<TopicListBean> topicList) {
            this.topicList = topicList;
        }

        /**
         * One topic shown under a recommended tag.
         */
        public static class TopicListBean implements Serializable {
            /**
             * kind and grade are bare ints with no meaning given here; they read 0 when the field
             * was never written.
             */
            private int kind;
            private int grade;
            private String content;
            private int userId;
            private int topicId;
            private String headImgUrl;
            private String nickname;
            private String coverUrl;
            /**
             * Held as text; url and coverUrl are returned as stored, without checks.
             */
            private String url;
            private String createTime;
            /**
             * Declared as ArrayList rather than List, so the getter returns that concrete type and
             * callers can pass it wherever an ArrayList is needed.
             */
            private ArrayList<String> imgUrlArr;
            /**
             * The counters default to 0; nothing here keeps them non-negative or in step with each
             * other.
             */
            private int shareCount;
            private int commentCount;
            private int likedCount;
            private int videoDuration;
            private int browseCount;
            private String locationInfo;

            public int getKind() {
                return kind;
            }

            public int getGrade() {
                return grade;
            }

            public String getContent() {
                return content;
            }

            public int getUserId() {
                return userId;
            }

            public int getTopicId() {
                return topicId;
            }

            public String getHeadImgUrl() {
                return headImgUrl;
            }

            public String getNickname() {
                return nickname;
            }

            public String getCoverUrl() {
                return coverUrl;
            }

            public String getUrl() {
                return url;
            }

            public String getCreateTime() {
                return createTime;
            }

            public ArrayList<String> getImgUrlArr() {
                return imgUrlArr;
            }

            public int getShareCount() {
                return shareCount;
            }

            public int getCommentCount() {
                return commentCount;
            }

            public int getLikedCount() {
                return likedCount;
            }

            public int getVideoDuration() {
                return videoDuration;
            }

            public int getBrowseCount() {
                return browseCount;
            }

            public String getLocationInfo() {
                return locationInfo;
            }
        }

        public static class TagInfoBean implements Serializable {
            /**
             * Readable only: with no setter it stays 0 unless the field is written directly.
             */
            private int tagId;
            private String name;
            private String describe;

            public int getTagId() {
                return tagId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getDescribe() {
                return describe;
            }

            public void setDescribe(String describe) {
                this.describe = describe;
            }
        }
    }
}
