package cn.com.jalnenor.community.domain.request.personal;

import java.io.Serializable;
import java.util.List;
import java.util.ArrayList;

/**
 * One page of replies to a comment.
 */
public class UserCommentRepliesResponse implements Serializable {
    private boolean isLastPage;
    private ArrayList<ListBase> list;

    public boolean isLastPage() {
        return isLastPage;
    }

    public void setLastPage(boolean isLastPage) {
        this.isLastPage = isLastPage;
    }

    public ArrayList<ListBase> getList() {
        return list;
    }

    public void setList(ArrayList<ListBase> list) {
        this.list = list;
    }

    public static class ListBase implements Serializable {
    }
}
