/*
 * Holds one page of device alarms: a code and a DataBean wrapping the list of Message items, all
 * passed through plain getters and setters.
 */
package cn.com.jalnenor.community.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of device alarms.
 */
public class WarnBean implements Serializable {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private List<Message> list;

        /**
         * Returns the stored list itself, null when never set.
         */
        public List<Message> getList() {
            return list;
        }

        public void setList(List<Message> list) {
            this.list = list;
        }
    }
}
