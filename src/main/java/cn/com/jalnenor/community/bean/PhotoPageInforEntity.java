/*
 * Holds one page of remote photos: a code plus a DataBean with a last-page flag and the list of
 * ContentBean items, all passed through plain getters and setters.
 */
package cn.com.jalnenor.community.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of remote photos.
 */
public class PhotoPageInforEntity implements Serializable {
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
        private boolean last;
        private List<ContentBean> content;

        /**
         * False by default, so a page whose flag was never set counts as not the last.
         */
        public boolean isLast() {
            return last;
        }

        public void setLast(boolean last) {
            this.last = last;
        }

        /**
         * Returns the stored list itself, or null when never set.
         */
        public List<ContentBean> getContent() {
            return content;
        }

        public void setContent(List<ContentBean> content) {
            this.content = content;
        }
    }
}
