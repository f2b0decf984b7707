/*
 * Plain holder pairing a ModelBean with an int result code; it has no XML annotations, and result
 * is 0 until it is set.
 */
package com.ld.wifi.dashcam.data.bean.nova;

import java.io.Serializable;

public class ProductInfoBean implements Serializable{

    private ModelBean info;
    private int result;

    public ModelBean getInfo() {
        return info;
    }

    public int getResult() {
        return result;
    }

    public void setInfo(ModelBean info) {
        this.info = info;
    }

    public void setResult(int result) {
        this.result = result;
    }

}
