/*
 * Holds one page of the newest topics: a DataBean with a last-page flag and a list of items whose
 * fields all come through inheritance, so any field added to the parent item class also appears
 * here.
 */
package cn.com.jalnenor.community.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the newest topics.
 */
public class RecentEntity implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * Defaults to false, so a page built without the flag reads as not the last.
         */
        private boolean isLastPage;
        private List<ListBean> list;

        public boolean isIsLastPage() {
            return isLastPage;
        }

        public void setIsLastPage(boolean isLastPage) {
            this.isLastPage = isLastPage;
        }

        /**
         * Returns the stored list itself, or null when never set.
         */
        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /** The same post as a topic of the "more posts" list. */
        public static class ListBean extends MorePostEntity.DataBean.ListBean {
        }
    }
}
