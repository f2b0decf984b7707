package cn.com.jalnenor.community.bean;

import java.io.Serializable;

/**
 * Unread message counts: how many messages of each box are newer than the ids the app sent.
 */
public class UnreadMessagesEntity implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private int commentCount;
        private int followCount;
        private int systemCount;

        public int getCommentCount() {
            return commentCount;
        }

        public int getFollowCount() {
            return followCount;
        }

        public int getSystemCount() {
            return systemCount;
        }
    }
}
