/*
 * Holds one page of system notices as a tree of plain beans: the outer object carries a DataBean,
 * which carries the last-page flag and the list of ListBean notices. Each notice has ids, two int
 * codes, text and picture addresses. Nothing is computed: each getter hands back the stored field
 * and each setter replaces it, so a caller reads data, then list, then each notice. All three
 * classes implement Serializable, so the whole page can be serialized as long as the list it holds
 * can be.
 */
package cn.com.jalnenor.community.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of system notices.
 */
public class MsgInformEntity implements Serializable {
    /**
     * Null until setData is called, so getData can return null and callers must check it before
     * reading the page.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * Defaults to false, so a page built without setIsLastPage reads as "more pages follow".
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
         * Returns the stored list itself, not a copy, so edits by the caller change this page; it
         * is null when never set.
         */
        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean implements Serializable {
            private int systemNoticeId;
            private int topicId;
            private int userId;
            /**
             * type and kind are bare ints that default to 0 when not set; this class gives them no
             * meaning.
             */
            private int type;
            private int kind;
            private String title;
            private String content;
            private String headImgUrl;
            private String createTime;
            private String coverUrl;

            public int getSystemNoticeId() {
                return systemNoticeId;
            }

            public void setSystemNoticeId(int systemNoticeId) {
                this.systemNoticeId = systemNoticeId;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public int getKind() {
                return kind;
            }

            public void setKind(int kind) {
                this.kind = kind;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getHeadImgUrl() {
                return headImgUrl;
            }

            public void setHeadImgUrl(String headImgUrl) {
                this.headImgUrl = headImgUrl;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getCoverUrl() {
                return coverUrl;
            }

            public void setCoverUrl(String coverUrl) {
                this.coverUrl = coverUrl;
            }

            public int getTopicId() {
                return topicId;
            }

            public void setTopicId(int topicId) {
                this.topicId = topicId;
            }

            public int getUserId() {
                return userId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }
        }
    }
}
