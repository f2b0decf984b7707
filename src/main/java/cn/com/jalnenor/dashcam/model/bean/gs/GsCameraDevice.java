/*
 * Describes one row of the camera file list: either a media file on the device, with remote,
 * thumbnail and local cache paths derived from its device path, or a title row holding only a time
 * label. Rows travel between Android components as Parcelables that carry just the seven path and
 * metadata strings. After unparceling, the selection state, select count, title flag and title
 * time come back at their defaults.
 */
package cn.com.jalnenor.dashcam.model.bean.gs;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.ToolUtil;

public class GsCameraDevice implements Parcelable {

    /**
     * Reads the seven strings in exactly the order writeToParcel writes them; changing one order
     * without the other swaps fields.
     */
    protected GsCameraDevice(Parcel in) {
        strFileName = in.readString();
        strUrlPath = in.readString();
        strUrlImg = in.readString();
        strNamePath = in.readString();
        strFileSize = in.readString();
        strFileTime = in.readString();
        strLocalPath = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(strFileName);
        dest.writeString(strUrlPath);
        dest.writeString(strUrlImg);
        dest.writeString(strNamePath);
        dest.writeString(strFileSize);
        dest.writeString(strFileTime);
        dest.writeString(strLocalPath);
    }

    /**
     * Android finds this factory by the field name CREATOR, so it must stay public, static and so
     * named.
     */
    public static final Creator<GsCameraDevice> CREATOR = new Creator<GsCameraDevice>() {
        @Override
        public GsCameraDevice createFromParcel(Parcel in) {
            return new GsCameraDevice(in);
        }

        @Override
        public GsCameraDevice[] newArray(int size) {
            return new GsCameraDevice[size];
        }
    };

    private String strFileName;
    private String strUrlPath;
    private String strUrlImg;
    private String strNamePath;
    private String strFileSize;
    private String strFileTime;
    private String strLocalPath;
    /**
     * Holds -1 until setFileSelectSize stores a count; nothing in this class reads it back.
     */
    private int mFileSelectSize = -1;

    public boolean isTimeTitle() {
        return isTimeTitle;
    }

    private boolean isTimeTitle;

    public boolean isSelect() {
        return isSelect;
    }

    public boolean getSelect() {
        return isSelect;
    }

    public String getStrTitleTime() {
        return strTitleTime;
    }

    private String strTitleTime;
    private boolean isSelect;

    public String getStrLocalPath() {
        return strLocalPath;
    }

    public String getStrNamePath() {
        return strNamePath;
    }

    /**
     * Title rows get only strTitleTime; every path field and strFileTime stay null.
     */
    public GsCameraDevice(String fileTime, boolean isTimeTitle) {
        setFileTime(fileTime);
        this.isTimeTitle = isTimeTitle;

    }

    public String getStrFileName() {
        return strFileName;
    }

    public String getStrUrlImg() {
        return strUrlImg;
    }

    public String getStrUrlPath() {
        return strUrlPath;
    }

    public String getStrFileSize() {
        return strFileSize;
    }

    public String getStrFileTime() {
        return strFileTime;
    }

    private void setFileTime(String fileTime) {
        if (fileTime != null) {
            this.strTitleTime = fileTime;
        }
    }

    /**
     * For filePath "/a/b.jpg" and type "Photo", strNamePath is "$a$b.jpg", strFileName is "b.jpg"
     * and strLocalPath is cacheDir + "/Photo/b.jpg"; both URLs append the path to what
     * DeviceHost.url returns for its base. Any type other than the three cases leaves every field
     * null, and a null type throws NullPointerException from the string switch.
     */
    public GsCameraDevice(String type, String filePath, String fileSize, String fileTime) {
        switch (type) {
            case "DCIM":
                strNamePath = filePath.replace("/", "$");
                strUrlPath = com.jalnenor.common_repository.DeviceHost.url("http://192.168.1.1") + filePath;

                this.strFileSize = fileSize;
                this.strFileTime = fileTime;
                strUrlImg = com.jalnenor.common_repository.DeviceHost.url("http://192.168.1.1/thumb") + filePath;
                // A path without '/' gives lastIndexOf -1, so the whole path becomes the file
                // name.
                strFileName = filePath.substring(filePath.lastIndexOf("/") + 1);
                // The three branches differ only in this cache folder: Video for DCIM, then Event,
                // then Photo.
                strLocalPath = ToolUtil.cacheDir + "/Video/" + strFileName;
                break;
            case "Event":
                strNamePath = filePath.replace("/", "$");
                strUrlPath = com.jalnenor.common_repository.DeviceHost.url("http://192.168.1.1") + filePath;

                this.strFileSize = fileSize;
                this.strFileTime = fileTime;
                strUrlImg = com.jalnenor.common_repository.DeviceHost.url("http://192.168.1.1/thumb") + filePath;
                strFileName = filePath.substring(filePath.lastIndexOf("/") + 1);
                strLocalPath = ToolUtil.cacheDir + "/Event/" + strFileName;
                break;
            case "Photo":
                strNamePath = filePath.replace("/", "$");
                strUrlPath = com.jalnenor.common_repository.DeviceHost.url("http://192.168.1.1") + filePath;

                this.strFileSize = fileSize;
                this.strFileTime = fileTime;
                strUrlImg = com.jalnenor.common_repository.DeviceHost.url("http://192.168.1.1/thumb") + filePath;
                strFileName = filePath.substring(filePath.lastIndexOf("/") + 1);
                strLocalPath = ToolUtil.cacheDir + "/Photo/" + strFileName;
                break;
        }
    }

    /**
     * Sets the selection flag and the count together, whereas setSelect changes only the flag.
     */
    public void setFileSelectSize(boolean status, int selectSize) {
        isSelect = status;
        mFileSelectSize = selectSize;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
