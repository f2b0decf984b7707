/*
 * Holds a file's name together with the remote URL it belongs to; both fields are plain mutable
 * strings, set by the constructor and replaceable through the setters.
 */
package com.ld.wifi.dashcam.data.bean.haisi;

public class DataFile {
    private String mFileName;
    private String mRemoteRawUrl;

    public DataFile(String mFileName, String mRemoteRawUrl) {
        this.mFileName = mFileName;
        this.mRemoteRawUrl = mRemoteRawUrl;
    }

    public String getmFileName() {
        return mFileName;
    }

    public String getmRemoteRawUrl() {
        return mRemoteRawUrl;
    }

    public void setmFileName(String mFileName) {
        this.mFileName = mFileName;
    }

    public void setmRemoteRawUrl(String mRemoteRawUrl) {
        this.mRemoteRawUrl = mRemoteRawUrl;
    }
}
