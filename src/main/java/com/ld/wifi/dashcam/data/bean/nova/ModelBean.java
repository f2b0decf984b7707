/*
 * Plain holder for company, model, soc and sp strings. It carries no XML mapping, so each value is
 * set through its setter and stays null until set.
 */
package com.ld.wifi.dashcam.data.bean.nova;

import java.io.Serializable;

public class ModelBean implements Serializable {

    private String company;
    private String model;
    private String soc;
    private String sp;

    public String getCompany() {
        return company;
    }

    public String getModel() {
        return model;
    }

    public String getSoc() {
        return soc;
    }

    public String getSp() {
        return sp;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setSoc(String soc) {
        this.soc = soc;
    }

    public void setSp(String sp) {
        this.sp = sp;
    }
}
