/*
 * Carries only the status code returned for an unbind request, with its getter and setter.
 */
package cn.com.jalnenor.community.bean;

import java.io.Serializable;

/**
 * Answer to unbinding a device.
 */
public class ActionUnBindDevice implements Serializable {
    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
