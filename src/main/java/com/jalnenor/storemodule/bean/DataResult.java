/*
 * Holds the parsed store answer as a tree. The result carries a code and message, its data holds
 * the category list, and each category holds goods with a name, image and page address. Only
 * getters exist, and nothing in these classes sets the fields.
 */
package com.jalnenor.storemodule.bean;

import java.util.List;

/**
 * Answer of GET mall/home-data and mall/category-data: the store's goods categories, each with its
 * layout kind (0 one line, 1 linear, 2 two lines) and its goods.
 */
public class DataResult {
    /**
     * Unset fields keep Java defaults: code is 0 and message and data are null, so callers must
     * check data before reading categories.
     */
    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<GoodsCategoriesBean> goodsCategories;

        public List<GoodsCategoriesBean> getGoodsCategories() {
            return goodsCategories;
        }

        public static class GoodsCategoriesBean {
            private int categoryId;
            private String categoryName;
            /**
             * Read as a plain int, so a value other than 0, 1 or 2 is passed through
             * getImageLayout unchanged.
             */
            private int imageLayout;
            /** Whether the category has more goods than its row shows ("more" link). */
            private boolean hasMore;
            /**
             * Null when the answer has no goods list for this category.
             */
            private List<GoodsVosBean> goodsVos;

            public int getCategoryId() {
                return categoryId;
            }

            public String getCategoryName() {
                return categoryName;
            }

            public boolean isHasMore() {
                return hasMore;
            }

            public int getImageLayout() {
                return imageLayout;
            }

            public List<GoodsVosBean> getGoodsVos() {
                return goodsVos;
            }

            public static class GoodsVosBean {
                private String goodsName;
                private String imageUrl;
                private String pageUrl;

                public String getGoodsName() {
                    return goodsName;
                }

                public String getImageUrl() {
                    return imageUrl;
                }

                public String getPageUrl() {
                    return pageUrl;
                }
            }
        }
    }
}
