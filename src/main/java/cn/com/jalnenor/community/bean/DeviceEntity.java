/*
 * Holds a category's products as one flat list of DataBean rows. A row either marks a heading,
 * with a flag and title text, or describes a product with its image, name, type, PDF link and id.
 * Both kinds share one class, so isTitle() is what tells them apart.
 */
package cn.com.jalnenor.community.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Products of a category, with title rows.
 */
public class DeviceEntity implements Serializable {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * The flag defaults to false, so a row counts as a product unless setTitle(true) was
         * called.
         */
        private boolean isTitle;
        private String title;
        private String imgUrl;
        private String productName;
        private int type;
        private String pdfUrl;
        private int productId;

        public boolean isTitle() {
            return isTitle;
        }

        /**
         * This overloads setTitle. A boolean argument lands here and sets the heading flag, while
         * a String argument goes to the overload below and sets the heading text.
         */
        public void setTitle(boolean isTitle) {
            this.isTitle = isTitle;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getPdfUrl() {
            return pdfUrl;
        }

        public void setPdfUrl(String pdfUrl) {
            this.pdfUrl = pdfUrl;
        }

        public int getProductId() {
            return productId;
        }

        public void setProductId(int productId) {
            this.productId = productId;
        }
    }
}
