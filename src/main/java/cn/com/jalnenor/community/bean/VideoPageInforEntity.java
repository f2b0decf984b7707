/*
 * Holds one page of remote videos: a DataBean with the list of ContentBean items, carrying no code
 * and no last-page flag, unlike the photo page.
 */
package cn.com.jalnenor.community.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of remote videos.
 */
public class VideoPageInforEntity implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private List<ContentBean> content;

        /**
         * Returns the stored list, or null.
         */
        public List<ContentBean> getContent() {
            return content;
        }

        public void setContent(List<ContentBean> content) {
            this.content = content;
        }
    }
}
