/*
 * Describes one file on the device, read from a File element with NAME, FPATH, SIZE, TIMECODE,
 * TIME and ATTR children; strict false lets extra children be ignored, while each of the six
 * listed children is required.
 */
package cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "File", strict = false)

public class DashCamFileBean implements Serializable {

    @Element(name = "NAME")
    private String NAME;
    @Element(name = "FPATH")
    private String FPATH;
    /**
     * SIZE and TIME stay as text, so any arithmetic or date parsing happens in the caller.
     */
    @Element(name = "SIZE")
    private String SIZE;
    /**
     * TIMECODE is an int, so its text must parse as an integer or the read fails.
     */
    @Element(name = "TIMECODE")
    private int TIMECODE;
    @Element(name = "TIME")
    private String TIME;
    @Element(name = "ATTR")
    private String ATTR;

    public String getATTR() {
        return ATTR;
    }

    public String getFPATH() {
        return FPATH;
    }

    /**
     * The property is exposed as getName and setName although the field and the XML element are
     * NAME; toString also labels it name.
     */
    public String getName() {
        return NAME;
    }

    public String getSIZE() {
        return SIZE;
    }

    public String getTIME() {
        return TIME;
    }

    public int getTIMECODE() {
        return TIMECODE;
    }

    public void setATTR(String ATTR) {
        this.ATTR = ATTR;
    }

    public void setFPATH(String FPATH) {
        this.FPATH = FPATH;
    }

    public void setName(String name) {
        this.NAME = name;
    }

    public void setSIZE(String SIZE) {
        this.SIZE = SIZE;
    }

    public void setTIME(String TIME) {
        this.TIME = TIME;
    }

    public void setTIMECODE(int TIMECODE) {
        this.TIMECODE = TIMECODE;
    }

    @Override
    public String toString() {
        return "DashCamFileBean{" +
                "name='" + NAME + '\'' +
                ", FPATH='" + FPATH + '\'' +
                ", SIZE=" + SIZE +
                ", TIMECODE=" + TIMECODE +
                ", TIME=" + TIME +
                ", ATTR=" + ATTR +
                '}';
    }
}
