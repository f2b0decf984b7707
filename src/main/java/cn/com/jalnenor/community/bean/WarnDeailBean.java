/*
 * Wraps one alarm's DeailMsg in data, which stays null until setData is called.
 */
package cn.com.jalnenor.community.bean;

import java.io.Serializable;

/**
 * One device alarm in full.
 */
public class WarnDeailBean implements Serializable {
    private DeailMsg data;

    public DeailMsg getData() {
        return data;
    }

    public void setData(DeailMsg data) {
        this.data = data;
    }
}
