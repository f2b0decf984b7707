/*
 * Holds the NAME and FPATH of one file inside a photo reply, both as text.
 */
package com.ld.wifi.dashcam.data.bean.nova;

import java.io.Serializable;

import org.simpleframework.xml.Element;

public class NovaCamPhotoFileBean implements Serializable {

    /**
     * Both elements are required by default, so a File element lacking NAME or FPATH makes the
     * read fail instead of leaving a null.
     */
    @Element(name = "NAME")
    private String NAME;
    @Element(name = "FPATH")
    private String FPATH;

    public String getFPATH() {
        return FPATH;
    }

    public String getNAME() {
        return NAME;
    }

    public void setFPATH(String FPATH) {
        this.FPATH = FPATH;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    @Override
    public String toString() {
        return "NovaCamPhotoFileBean{" +
                "NAME='" + NAME + '\'' +
                ", FPATH='" + FPATH + '\'' +
                '}';
    }
}
