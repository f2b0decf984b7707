/*
 * Models one page of like and follow notices: a DataEntity with a last-page flag and a list of
 * ListEntity notices. Each notice carries a notice id, a topic id, a user id, type and kind codes,
 * a nickname and head image URL, a time, and the topic's cover URL and content. Every field has a
 * getter and a setter that store values as given.
 */
package cn.com.jalnenor.community.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of like and follow notices.
 */
public class MsgFollowsEntity implements Serializable {
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity implements Serializable {
        /**
         * The flag is false by default, so an unset page reads as having more to load.
         */
        private boolean isLastPage;
        private List<ListEntity> list;

        public boolean isIsLastPage() {
            return isLastPage;
        }

        public void setIsLastPage(boolean isLastPage) {
            this.isLastPage = isLastPage;
        }

        public List<ListEntity> getList() {
            return list;
        }

        public void setList(List<ListEntity> list) {
            this.list = list;
        }

        public static class ListEntity implements Serializable {
            private int noticeId;
            /**
             * topicId is a String here, unlike the int topicId in MsgCommentEntity, so comparing
             * the two needs a conversion.
             */
            private String topicId;
            private int userId;
            /**
             * type and kind are two separate int codes, both defaulting to 0, and their values
             * aren't named in this class.
             */
            private int type;
            private int kind;
            private String nickname;
            private String headImgUrl;
            private String createTime;
            /**
             * The cover URL and topic content describe the notice's topic, and both stay null when
             * not set.
             */
            private String coverUrl;
            private String topicContent;

            public int getNoticeId() {
                return noticeId;
            }

            public void setNoticeId(int noticeId) {
                this.noticeId = noticeId;
            }

            public int getUserId() {
                return userId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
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

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getCoverUrl() {
                return coverUrl;
            }

            public void setCoverUrl(String coverUrl) {
                this.coverUrl = coverUrl;
            }

            public String getTopicContent() {
                return topicContent;
            }

            public void setTopicContent(String topicContent) {
                this.topicContent = topicContent;
            }

            public String getTopicId() {
                return topicId;
            }

            /**
             * This stores the string unchanged and doesn't check that it holds digits.
             */
            public void setTopicId(String topicId) {
                this.topicId = topicId;
            }
        }
    }
}
