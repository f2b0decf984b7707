/*
 * Holds one entry of a camera file list: a file name, URL and name paths, a thumbnail URL, a time
 * label, a live-time string, a count string, an int strhifr, and flags for selection, lock and
 * isTime. Besides the empty constructor, the (String, boolean) constructor builds an entry
 * carrying only a time label and the isTime flag, leaving every other field at its default.
 * Selection is written either alone through setSelect or together with a size through
 * setFileSelectSize. toString prints every field except strFileNum.
 */
package cn.com.jalnenor.dashcam.model.bean.hi;

public class HiCameraDevice {

    private String strFileName;
    private String strUrlPath;
    private String strUrlImg;
    private String strNamePath;
    private String strNameTime;
    private boolean isTime;
    private String strLiveTime;
    private String strFileNum;

    /**
     * Despite its str prefix this is an int, and it stays 0 until setStrhifr is called.
     */
    private int strhifr;
    private boolean isSelect;
    private boolean isLock;
    /**
     * Stays -1 until setFileSelectSize writes it; this class has no getter for it, so toString is
     * its only reader here.
     */
    private int mFileSelectSize = -1;

    public HiCameraDevice() {
    }


    /**
     * A null strNameTime leaves the label null, because setFileTime skips null input.
     */
    public HiCameraDevice(String strNameTime, boolean isTime) {
        setFileTime(strNameTime);
        this.isTime = isTime;
    }

    /**
     * Skips null, so a null argument keeps the current value; the public setStrNameTime has no
     * such check and stores null.
     */
    private void setFileTime(String strNameTime) {
        if (strNameTime != null) {
            this.strNameTime = strNameTime;
        }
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

    public boolean isLock() {
        return isLock;
    }

    public boolean isTime() {
        return isTime;
    }

    /**
     * Writes the flag and the size together; setSelect changes only the flag, leaving the size at
     * its last value or at -1.
     */
    public void setFileSelectSize(boolean isSelect, int mFileSelectSize) {
        this.isSelect = isSelect;
        this.mFileSelectSize = mFileSelectSize;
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

    public void setTime(boolean time) {
        isTime = time;
    }

    @Override
    public String toString() {
        return "HiCameraDevice{" +
                "strFileName='" + strFileName + '\'' +
                ", strUrlPath='" + strUrlPath + '\'' +
                ", strUrlImg='" + strUrlImg + '\'' +
                ", strNamePath='" + strNamePath + '\'' +
                ", strNameTime='" + strNameTime + '\'' +
                ", isTime=" + isTime +
                ", strLiveTime='" + strLiveTime + '\'' +
                ", strhifr=" + strhifr +
                ", isSelect=" + isSelect +
                ", isLock=" + isLock +
                ", mFileSelectSize=" + mFileSelectSize +
                '}';
    }


}
