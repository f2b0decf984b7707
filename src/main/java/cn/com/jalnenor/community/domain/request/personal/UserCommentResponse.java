package cn.com.jalnenor.community.domain.request.personal;

import java.io.Serializable;

/**
 * One comment of a topic.
 */
public class UserCommentResponse implements Serializable {
    private int commentId;
    private int commentReplyId;
    private int replyCount;
    private int topicId;
    private int userId;
    private String nickname;
    private String headImgUrl;
    private String content;
    private String createTime;
    private String userNickname;
    private String repliedUserNickname;
    private int tag;
    private boolean autid;
    private java.util.ArrayList<ListBase> commentReplies;

    public int getCommentId() {
        return commentId;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public int getCommentReplyId() {
        return commentReplyId;
    }

    public void setCommentReplyId(int commentReplyId) {
        this.commentReplyId = commentReplyId;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public int getTopicId() {
        return topicId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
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

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUserNickname() {
        return userNickname;
    }

    public void setUserNickname(String userNickname) {
        this.userNickname = userNickname;
    }

    public String getRepliedUserNickname() {
        return repliedUserNickname;
    }

    public void setRepliedUserNickname(String repliedUserNickname) {
        this.repliedUserNickname = repliedUserNickname;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public boolean getAutid() {
        return autid;
    }

    public void setAutid(boolean autid) {
        this.autid = autid;
    }

    public java.util.ArrayList<ListBase> getCommentReplies() {
        return commentReplies;
    }

    public void setCommentReplies(java.util.ArrayList<ListBase> commentReplies) {
        this.commentReplies = commentReplies;
    }

    public static class ListBase implements Serializable {
        private int userId;
        private int repliedUserId;
        private String userNickname;
        private String repliedUserNickname;
        private String content;

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public int getRepliedUserId() {
            return repliedUserId;
        }

        public void setRepliedUserId(int repliedUserId) {
            this.repliedUserId = repliedUserId;
        }

        public String getUserNickname() {
            return userNickname;
        }

        public void setUserNickname(String userNickname) {
            this.userNickname = userNickname;
        }

        public String getRepliedUserNickname() {
            return repliedUserNickname;
        }

        public void setRepliedUserNickname(String repliedUserNickname) {
            this.repliedUserNickname = repliedUserNickname;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
