package cn.com.jalnenor.community.domain.request.personal;

import java.io.Serializable;
import java.util.List;
import java.util.ArrayList;

/**
 * One page of replies to a comment.
 */
public class UserCommentRepliesResponse implements Serializable {
    private boolean isLastPage;
    private ArrayList<ListBase> list;
    private int total;

    public boolean isLastPage() {
        return isLastPage;
    }

    public void setLastPage(boolean isLastPage) {
        this.isLastPage = isLastPage;
    }

    public ArrayList<ListBase> getList() {
        return list;
    }

    public void setList(ArrayList<ListBase> list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public static class ListBase implements Serializable {
        private int commentReplyId;
        private int commentId;
        private int topicId;
        private int userId;
        private int repliedUserId;
        private String userNickname;
        private String repliedUserNickname;
        private String headImgUrl;
        private String content;
        private String createTime;

        public int getCommentReplyId() {
            return commentReplyId;
        }

        public void setCommentReplyId(int commentReplyId) {
            this.commentReplyId = commentReplyId;
        }

        public int getCommentId() {
            return commentId;
        }

        public void setCommentId(int commentId) {
            this.commentId = commentId;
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
    }
}
