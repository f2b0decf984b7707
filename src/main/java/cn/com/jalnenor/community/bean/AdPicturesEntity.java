/*
 * Wraps the list of find-page banner pictures. Each DataBean pairs imgUrl, the picture shown, with
 * pageUrl, the page tied to that picture.
 */
package cn.com.jalnenor.community.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Banner pictures of the find page.
 */
public class AdPicturesEntity implements Serializable {
    /**
     * Null until set, because the class creates no list of its own, so readers check before
     * iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String pageUrl;
        private String imgUrl;

        public String getPageUrl() {
            return pageUrl;
        }

        public void setPageUrl(String pageUrl) {
            this.pageUrl = pageUrl;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }
    }
}
