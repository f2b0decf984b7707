/*
 * Models one page of comment notices: a DataBean with a last-page flag and a list of ListBean
 * notices. Each notice holds separate int ids for the notice, the topic, the user and the comment
 * user. It also carries a type, a nickname and head image URL, a time, the message and a reply
 * message. Every field has a getter and a setter that store values as given.
 */
package cn.com.jalnenor.community.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of comment notices.
 */
public class MsgCommentEntity implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * The flag defaults to false until set, so an unset page reads as not the last.
         */
        private boolean isLastPage;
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
             * noticeId identifies the notice itself, separate from topicId and both user ids
             * below.
             */
            private int noticeId;
            /**
             * The flag is false by default, so a notice reads as not deleted unless
             * setDeleted(true) is called.
             */
            private boolean deleted;
            /**
             * Two separate user ids, commentUserId and userId, are stored side by side and never
             * compared here.
             */
            private int commentUserId;
            private int topicId;
            private int userId;
            /**
             * The type is an int code whose values aren't named in this class.
             */
            private int type;
            private String nickname;
            private String headImgUrl;
            private String createTime;
            private String message;
            /**
             * The reply text is kept apart from the message, and either may be null when not set.
             */
            private String messageReply;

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

            public String getMessage() {
                return message;
            }

            public void setMessage(String message) {
                this.message = message;
            }

            public String getMessageReply() {
                return messageReply;
            }

            public void setMessageReply(String messageReply) {
                this.messageReply = messageReply;
            }

            public boolean isDeleted() {
                return deleted;
            }

            public void setDeleted(boolean deleted) {
                this.deleted = deleted;
            }

            public int getCommentUserId() {
                return commentUserId;
            }

            public void setCommentUserId(int commentUserId) {
                this.commentUserId = commentUserId;
            }

            public int getTopicId() {
                return topicId;
            }

            public void setTopicId(int topicId) {
                this.topicId = topicId;
            }
        }
    }
}
