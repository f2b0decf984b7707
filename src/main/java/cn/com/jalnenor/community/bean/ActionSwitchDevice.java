package cn.com.jalnenor.community.bean;

import java.io.Serializable;

/**
 * Answer to switching the current device.
 */
public class ActionSwitchDevice implements Serializable {
    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
