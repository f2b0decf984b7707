package cn.com.jalnenor.community.domain.request.personal;

import java.io.Serializable;
import java.util.List;
import java.util.ArrayList;

/**
 * One page of users who liked.
 */
public class LikeResponse implements Serializable {
    private boolean isLastPage;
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

    public static class ListBase implements Serializable {
        private int likeHeadVOId;
        private int gender;
        private String nickname;
        private String headImgUrl;

        public int getLikeHeadVOId() {
            return likeHeadVOId;
        }

        public void setLikeHeadVOId(int likeHeadVOId) {
            this.likeHeadVOId = likeHeadVOId;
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
    }
}
