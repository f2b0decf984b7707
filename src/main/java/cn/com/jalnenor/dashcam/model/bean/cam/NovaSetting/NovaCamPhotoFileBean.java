/*
 * Holds the NAME and FPATH of the picture just taken, read from the File element nested in a
 * NovaCamPhotoBean reply.
 */
package cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting;

import java.io.Serializable;

import org.simpleframework.xml.Element;

public class NovaCamPhotoFileBean implements Serializable {

    /**
     * Both elements are required, so a File element lacking either one fails the whole photo
     * reply.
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
