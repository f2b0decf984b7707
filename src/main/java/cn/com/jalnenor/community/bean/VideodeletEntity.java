/*
 * Carries the code and message returned for a video delete request; both are stored and read back
 * as is, defaulting to 0 and null.
 */
package cn.com.jalnenor.community.bean;

import java.io.Serializable;

/**
 * Answer to deleting remote videos.
 */
public class VideodeletEntity implements Serializable {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
