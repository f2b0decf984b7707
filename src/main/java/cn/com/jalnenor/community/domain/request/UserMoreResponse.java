/*
 * A Serializable page of user rows: a last-page flag and an ArrayList of ListBase entries. Both
 * are plain fields with accessors. The list stays null until setList is called, and the getter
 * returns the stored list itself.
 */
package cn.com.jalnenor.community.domain.request;

import java.io.Serializable;
import java.util.List;
import java.util.ArrayList;

/**
 * One page of followed users or fans.
 */
public class UserMoreResponse implements Serializable {
    /**
     * Exposed as isLastPage() and setLastPage, so under JavaBeans naming the property is lastPage.
     * A tool that reads fields directly sees isLastPage instead.
     */
    private boolean isLastPage;
    /**
     * Declared as ArrayList, which is Serializable, so a whole page can be serialized as long as
     * its ListBase entries can.
     */
    private ArrayList<ListBase> list;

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

    /**
     * Each row carries two users: userId, gender, nickname and headImgUrl, and a followed set of
     * the same four. It also carries loginUserIsFollowed, an int flag whose values this class does
     * not interpret.
     */
    public static class ListBase implements Serializable {
        private int userId;
        private int gender;
        private String nickname;
        private String headImgUrl;
        private int followedUserId;
        private int followedGender;
        private String followedNickname;
        private String followedHeadImgUrl;
        private int loginUserIsFollowed;

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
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

        public int getFollowedUserId() {
            return followedUserId;
        }

        public void setFollowedUserId(int followedUserId) {
            this.followedUserId = followedUserId;
        }

        public int getFollowedGender() {
            return followedGender;
        }

        public void setFollowedGender(int followedGender) {
            this.followedGender = followedGender;
        }

        public String getFollowedNickname() {
            return followedNickname;
        }

        public void setFollowedNickname(String followedNickname) {
            this.followedNickname = followedNickname;
        }

        public String getFollowedHeadImgUrl() {
            return followedHeadImgUrl;
        }

        public void setFollowedHeadImgUrl(String followedHeadImgUrl) {
            this.followedHeadImgUrl = followedHeadImgUrl;
        }

        public int getLoginUserIsFollowed() {
            return loginUserIsFollowed;
        }

        public void setLoginUserIsFollowed(int loginUserIsFollowed) {
            this.loginUserIsFollowed = loginUserIsFollowed;
        }
    }
}
