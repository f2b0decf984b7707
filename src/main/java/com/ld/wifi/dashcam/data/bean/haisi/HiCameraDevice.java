/*
 * Describes one file on the camera as a set of string fields for name, paths, image, times and
 * number, a raw timeline entry string and one int, plus flags for selection and lock. Every value
 * is set through setters after construction, and nothing is derived, parsed or checked here. So a
 * getter returns null, false or 0 until its setter has run, except for the two int fields that
 * start at -1.
 */
package com.ld.wifi.dashcam.data.bean.haisi;

public class HiCameraDevice {
    private String strFileName;
    private String strUrlPath;
    private String strUrlImg;
    private String strNamePath;
    private String strNameTime;
    private String strLiveTime;
    private String strFileNum;
    private String timelineRawEntry;
    private int strhifr;
    private boolean isSelect;
    private boolean isLock;
    /**
     * Stays -1 until setFileSelectSize runs; no getter exposes it, and only toString reads it.
     */
    private int mFileSelectSize = -1;
    /**
     * Remains -1 until setFileType is called, so readers of getFileType see -1 for any object
     * whose type was never assigned.
     */
    private int mFileType = -1;

    private void setFileTime(String strNameTime) {
        if (strNameTime != null) {
            this.strNameTime = strNameTime;
        }
    }

    public int getFileType() {
        return mFileType;
    }


    public boolean getSelect() {
        return isSelect;
    }

    public String getStrFileName() {
        return strFileName;
    }

    public String getStrFileNum() {
        return strFileNum;
    }

    public String getStrLiveTime() {
        return strLiveTime;
    }

    public String getStrNamePath() {
        return strNamePath;
    }

    public String getStrNameTime() {
        return strNameTime;
    }

    public String getStrUrlImg() {
        return strUrlImg;
    }

    public String getStrUrlPath() {
        return strUrlPath;
    }

    public int getStrhifr() {
        return strhifr;
    }

    public String getTimelineRawEntry() {
        return timelineRawEntry;
    }

    public boolean isLock() {
        return isLock;
    }


    /**
     * Sets the selection flag and the size in one call, whereas setSelect changes only the flag
     * and leaves the last stored size in place.
     */
    public void setFileSelectSize(boolean isSelect, int mFileSelectSize) {
        this.isSelect = isSelect;
        this.mFileSelectSize = mFileSelectSize;
    }

    public void setFileType(int mFileType) {
        this.mFileType = mFileType;
    }

    public void setLock(boolean lock) {
        isLock = lock;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setStrFileName(String strFileName) {
        this.strFileName = strFileName;
    }

    public void setStrFileNum(String strFileNum) {
        this.strFileNum = strFileNum;
    }

    public void setStrLiveTime(String strLiveTime) {
        this.strLiveTime = strLiveTime;
    }

    public void setStrNamePath(String strNamePath) {
        this.strNamePath = strNamePath;
    }

    public void setStrNameTime(String strNameTime) {
        this.strNameTime = strNameTime;
    }

    public void setStrUrlImg(String strUrlImg) {
        this.strUrlImg = strUrlImg;
    }

    public void setStrUrlPath(String strUrlPath) {
        this.strUrlPath = strUrlPath;
    }

    public void setStrhifr(int strhifr) {
        this.strhifr = strhifr;
    }

    public void setTimelineRawEntry(String timelineRawEntry) {
        this.timelineRawEntry = timelineRawEntry;
    }

    /**
     * Builds a debugging string from most fields; strFileNum, timelineRawEntry and mFileType are
     * left out, so two objects that print the same text can still differ in those.
     */
    @Override
    public String toString() {
        return "HiCameraDevice{" +
                "strFileName='" + strFileName + '\'' +
                ", strUrlPath='" + strUrlPath + '\'' +
                ", strUrlImg='" + strUrlImg + '\'' +
                ", strNamePath='" + strNamePath + '\'' +
                ", strNameTime='" + strNameTime + '\'' +
                ", strLiveTime='" + strLiveTime + '\'' +
                ", strhifr=" + strhifr +
                ", isSelect=" + isSelect +
                ", isLock=" + isLock +
                ", mFileSelectSize=" + mFileSelectSize +
                '}';
    }
}
