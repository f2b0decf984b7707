/*
 * Carries the products that match a name search as a list of DataBean entries, each with a product
 * id, name, PDF link and a released value.
 */
package cn.com.jalnenor.community.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Products found by name.
 */
public class DevicesSearchEntity implements Serializable {
    /**
     * This is null until setData is called, so an unset list and an empty result are different
     * states here.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private int productId;
        private String productName;
        private String pdfUrl;
        /**
         * The released value is an int rather than a boolean. This class gives its values no
         * meaning, and it defaults to 0.
         */
        private int released;

        public int getProductId() {
            return productId;
        }

        public void setProductId(int productId) {
            this.productId = productId;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getPdfUrl() {
            return pdfUrl;
        }

        public void setPdfUrl(String pdfUrl) {
            this.pdfUrl = pdfUrl;
        }

        public int getReleased() {
            return released;
        }

        public void setReleased(int released) {
            this.released = released;
        }
    }
}
