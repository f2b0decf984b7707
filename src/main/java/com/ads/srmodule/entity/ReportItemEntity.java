/*
 * Name/value pair for one report statistic; the value is an untyped Object, so readers must know
 * its runtime type, and toString prints a null value as the text null.
 */
package com.ads.srmodule.entity;

/**
 * 报告的每一条信息的对象，用来记录数据统计信息
 */
public class ReportItemEntity {
    //对象的名称
    private String iTemName;
    //对象的值
    private Object iTemValue;

    public ReportItemEntity(String iTemName, Object iTemValue) {
        this.iTemName = iTemName;
        this.iTemValue = iTemValue;
    }

    public String getiTemName() {
        return iTemName;
    }

    public Object getiTemValue() {
        return iTemValue;
    }

    public void setiTemName(String iTemName) {
        this.iTemName = iTemName;
    }

    public void setiTemValue(Object iTemValue) {
        this.iTemValue = iTemValue;
    }

    @Override
    public String toString() {
        return "ReportItemEntity{" +
                "iTemName='" + iTemName + '\'' +
                ", iTemValue=" + iTemValue +
                '}';
    }
}
