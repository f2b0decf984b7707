package cn.com.jalnenor.community.domain.request.personal;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One page of a user's items (topics, comments): the items, the total and whether it is the last page.
 */
public class UserResponse<T> implements Serializable {
    private boolean isLastPage;
    private int total;
    private ArrayList<T> list;

    public boolean isLastPage() {
        return isLastPage;
    }

    public void setLastPage(boolean isLastPage) {
        this.isLastPage = isLastPage;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public ArrayList<T> getList() {
        return list;
    }

    public void setList(ArrayList<T> list) {
        this.list = list;
    }
}
