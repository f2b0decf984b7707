package cn.com.jalnenor.community.domain.request.personal;

import java.io.Serializable;

/**
 * One report reason.
 */
public class UserReporResponse implements Serializable {
    private int reportInfoId;
    private String name;
    private boolean selector;

    public int getReportInfoId() {
        return reportInfoId;
    }

    public void setReportInfoId(int reportInfoId) {
        this.reportInfoId = reportInfoId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean getSelector() {
        return selector;
    }

    public void setSelector(boolean selector) {
        this.selector = selector;
    }
}
