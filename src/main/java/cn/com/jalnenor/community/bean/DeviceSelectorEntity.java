/*
 * Wraps one DataBean that pairs a list of product-name initials with a list of categories, each
 * category an id and a name. All three classes are Serializable, so the whole tree can be written
 * out with Java serialization. Setters store the given references without copying them.
 */
package cn.com.jalnenor.community.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Product categories and name initials.
 */
public class DeviceSelectorEntity implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * The initials are plain strings, and nothing here ties them to the categories list or
         * checks their length or order.
         */
        private List<String> productNameInitial;
        private List<CategoriesBean> categories;

        public List<String> getProductNameInitial() {
            return productNameInitial;
        }

        public void setProductNameInitial(List<String> productNameInitial) {
            this.productNameInitial = productNameInitial;
        }

        public List<CategoriesBean> getCategories() {
            return categories;
        }

        public void setCategories(List<CategoriesBean> categories) {
            this.categories = categories;
        }

        public static class CategoriesBean implements Serializable {
            /**
             * The category id defaults to 0 until set, and the setter accepts any int, including
             * duplicates across categories.
             */
            private int categoryId;
            private String name;

            public int getCategoryId() {
                return categoryId;
            }

            public void setCategoryId(int categoryId) {
                this.categoryId = categoryId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
