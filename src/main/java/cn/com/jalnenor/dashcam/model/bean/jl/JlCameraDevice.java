/*
 * Holds one file entry from a camera listing: name, thumbnail and download paths, an int type,
 * file and creation time strings, a path, a time label and selection state. Three constructors
 * cover an empty entry, a name-and-URL entry, and an entry carrying only a time label with the
 * isTime flag. strFileTime is the key JlSortClass orders by.
 */
package cn.com.jalnenor.dashcam.model.bean.jl;

public class JlCameraDevice {

    private String strFileName;
    private String strUrlImg;
    private int strType;

    private String strUrlPath;
    private String strFileTime;
    /**
     * Stays -1 until set; setFileSelectSize and setmFileSelectSize both write it, but only
     * setFileSelectSize also writes isSelect.
     */
    private int mFileSelectSize = -1;
    private String strCreateTime;
    private String strPath;

    private String strNameTime;
    private boolean isSelect;

    private boolean isTime;


    public JlCameraDevice() {

    }

    public JlCameraDevice(String strFileName, String strUrlPath) {
        this.strFileName = strFileName;
        this.strUrlPath = strUrlPath;
    }

    /**
     * Every field except the time label and isTime keeps its default; a null label leaves
     * strNameTime null because setFileTime skips null.
     */
    public JlCameraDevice(String strNameTime, boolean isTime) {
        setFileTime(strNameTime);
        this.isTime = isTime;
    }

    /**
     * Skips null, so a null argument keeps the current value; setStrNameTime has no such check.
     */
    private void setFileTime(String strNameTime) {
        if (strNameTime != null) {
            this.strNameTime = strNameTime;
        }
    }

    public String getStrCreateTime() {
        return strCreateTime;
    }

    public String getStrFileName() {
        return strFileName;
    }

    public String getStrFileTime() {
        return strFileTime;
    }

    public String getStrNameTime() {
        return strNameTime;
    }

    public String getStrPath() {
        return strPath;
    }

    public int getStrType() {
        return strType;
    }

    public String getStrUrlImg() {
        return strUrlImg;
    }

    public String getStrUrlPath() {
        return strUrlPath;
    }

    public int getmFileSelectSize() {
        return mFileSelectSize;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public boolean isTime() {
        return isTime;
    }

    public void setFileSelectSize(boolean isSelect, int mFileSelectSize) {
        this.isSelect = isSelect;
        this.mFileSelectSize = mFileSelectSize;
    }

    public void setSelect(boolean select) {
        this.isSelect = select;
    }

    public void setStrCreateTime(String strCreateTime) {
        this.strCreateTime = strCreateTime;
    }

    public void setStrFileName(String strFileName) {
        this.strFileName = strFileName;
    }

    /**
     * Entries sorted with JlSortClass need a non-null value here, since compareTo is called on it.
     */
    public void setStrFileTime(String strFileTime) {
        this.strFileTime = strFileTime;
    }

    public void setStrNameTime(String strNameTime) {
        this.strNameTime = strNameTime;
    }

    public void setStrPath(String strPath) {
        this.strPath = strPath;
    }

    public void setStrType(int strType) {
        this.strType = strType;
    }

    public void setStrUrlImg(String strUrlImg) {
        this.strUrlImg = strUrlImg;
    }

    public void setStrUrlPath(String strUrlPath) {
        this.strUrlPath = strUrlPath;
    }

    public void setTime(boolean time) {
        this.isTime = time;
    }

    public void setmFileSelectSize(int mFileSelectSize) {
        this.mFileSelectSize = mFileSelectSize;
    }
}
