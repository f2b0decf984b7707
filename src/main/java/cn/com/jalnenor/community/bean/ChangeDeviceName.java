/*
 * Holds the code and message returned for a device rename, with getters and setters that store
 * values unchanged; code defaults to 0 and message to null.
 */
package cn.com.jalnenor.community.bean;

import java.io.Serializable;

/**
 * Answer to renaming a device.
 */
public class ChangeDeviceName implements Serializable {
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
