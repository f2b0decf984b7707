package cn.com.jalnenor.community.bean;

import java.io.Serializable;

import cn.com.jalnenor.community.domain.request.personal.UserPostResponse;

/**
 * One topic in full.
 */
public class PostDetailEntity implements Serializable {
    private DataBean data;
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /** The topic itself, in the same form as a user's topic in the personal lists. */
    public static class DataBean extends UserPostResponse {
    }
}
