/*
 * Holds the answer to a remote photo command as a code, a message and an integer state, each with
 * a getter and setter. It is Serializable, so an instance can be put into a Bundle or Intent as it
 * is.
 */
package cn.com.jalnenor.community.bean;

import java.io.Serializable;

/**
 * Answer to a remote photo command.
 */
public class ActionPhoto implements Serializable {
    private int code;
    private String message;
    private int state;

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

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
