/*
 * Reads a command reply that may hold a photo File and a FREEPICNUM count alongside the command
 * name and status. All four elements are optional, and a missing element leaves null or 0.
 */
package com.ld.wifi.dashcam.data.bean.nova;

import java.io.Serializable;

import org.simpleframework.xml.Element;

public class NovaCamPhotoBean implements Serializable {

    @Element(name = "Cmd",required = false)
    private String Cmd;
    @Element(name = "Status",required = false)
    private int Status;
    /**
     * Null when no File element arrives. When one does, its NAME and FPATH are required, so a File
     * missing either fails the whole read.
     */
    @Element(name = "File",required = false)
    private NovaCamPhotoFileBean File;
    /**
     * Stays 0 when FREEPICNUM is absent, which looks the same as a real count of 0.
     */
    @Element(name = "FREEPICNUM",required = false)
    private int freepicnum;

    public String getCmd() {
        return Cmd;
    }

    public NovaCamPhotoFileBean getFile() {
        return File;
    }

    public int getFreepicnum() {
        return freepicnum;
    }

    public int getStatus() {
        return Status;
    }

    public void setCmd(String Cmd) {
        this.Cmd = Cmd;
    }

    public void setFile(NovaCamPhotoFileBean File) {
        this.File = File;
    }

    public void setFreepicnum(int freepicnum) {
        this.freepicnum = freepicnum;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    @Override
    public String toString() {
        return "NovaCamPhotoBean{" +
                "Cmd='" + Cmd + '\'' +
                ", Status=" + Status +
                ", File=" + File +
                ", freepicnum=" + freepicnum +
                '}';
    }
}
