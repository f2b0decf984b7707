/*
 * Describes the goods of one category: a DataBean holding the category name and a list of
 * GoodsVosBean entries, each with a name, an image address and a page address. Getters return the
 * stored references and setters replace them, so the goods list is shared between whoever set it
 * and whoever reads it.
 */
package cn.com.jalnenor.community.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Goods of a category.
 */
public class ProductBean implements Serializable {
    /**
     * Null until setData is called, so callers reading the category must check it first.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String categoryName;
        private List<GoodsVosBean> goodsVos;

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        /**
         * Returns the stored list, not a copy, or null if never set.
         */
        public List<GoodsVosBean> getGoodsVos() {
            return goodsVos;
        }

        public void setGoodsVos(List<GoodsVosBean> goodsVos) {
            this.goodsVos = goodsVos;
        }

        public static class GoodsVosBean implements Serializable {
            private String goodsName;
            private String imageUrl;
            /** Web page of the goods, opened when its tile is tapped. */
            private String pageUrl;

            public String getPageUrl() {
                return pageUrl;
            }

            public void setPageUrl(String pageUrl) {
                this.pageUrl = pageUrl;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public void setGoodsName(String goodsName) {
                this.goodsName = goodsName;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }
        }
    }
}
