/*
 * Describes one recorded file in a camera listing: name, path, size, a numeric time code, a time
 * string, attribute text and an optional duration. Six elements are required, so an entry missing
 * any of them fails the whole listing read. getName and setName read and write NAME.
 */
package com.ld.wifi.dashcam.data.bean.nova;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "File", strict = false)
public class DashCamFileBean implements Serializable {
    @Element(name = "NAME")
    private String NAME;
    @Element(name = "FPATH")
    private String FPATH;
    @Element(name = "SIZE")
    private String SIZE;
    /**
     * TIMECODE must be integer text; non-numeric text or a value too large for an int fails the
     * read.
     */
    @Element(name = "TIMECODE")
    private int TIMECODE;
    @Element(name = "TIME")
    private String TIME;
    @Element(name = "ATTR")
    private String ATTR;
    /** Clip length in seconds, for the time line; optional (not every firmware lists it). */
    @Element(name = "DURATION", required = false)
    private String DURATION;

    /**
     * Returns null when the camera sent no DURATION. The value is text, and toString leaves it
     * out.
     */
    public String getDURATION() {
        return DURATION;
    }

    public String getATTR() {
        return ATTR;
    }

    public String getFPATH() {
        return FPATH;
    }

    /**
     * Backs onto the NAME field even though the accessor uses different casing.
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
