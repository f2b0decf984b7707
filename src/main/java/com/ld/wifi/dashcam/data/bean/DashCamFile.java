/*
 * Models one file listed from the camera, or a row that carries only a time, and can be passed
 * between components as a Parcelable. Constructors route values through private setters that turn
 * null or empty strings into "" and negative sizes into 0. Only the first constructor rewrites the
 * remote path into a download URL; the second stores the path unchanged. Parcelling keeps just
 * name, path, URL, size and index, so every other field returns to its initial value on the
 * receiving side.
 */
package com.ld.wifi.dashcam.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Each file on a dash cam device
 */

public class DashCamFile implements Parcelable {

    private static final int TYPE_PHOTO = 1;
    private static final int TYPE_VIDEO = 2;
    private static final int TYPE_OTHER = 4;

    private String mFileName; // File name
    private String mRemoteDir;// Remote path on the device
    private String mRemoteRawUrl; // Http url to download file
    private String mTitle;
    private String mTime;

    public boolean isSelect;
    private long mFileSize;
    /**
     * Stays -1 until setFileSelectSize stores a value.
     */
    private int mFileSelectSize = -1;
    private boolean isTime;
    /**
     * -1 means no index was given; only the second constructor and the Parcel constructor set it.
     */
    private int mFileIndex = -1;
    /**
     * -1 unless the first constructor or setFileType supplies a type.
     */
    private int mFileType = -1;
    /**
     * 文件类型
     *
     * @param fileName             文件名
     * @param remotePath           存取地址
     * @param fileSize             文件大小
     * @param fileTime             文件创建时间
     */
    public DashCamFile(int fileType, String fileName, String remotePath, long fileSize, String fileTime, String title) {
        setFileName(fileName);
        setRemoteDir(remotePath);
        // Backslashes become slashes and every "A:" is replaced by the string DeviceHost.url
        // returns. For example, A:\DCIM\a.jpg becomes that string followed by /DCIM/a.jpg.
        String url = remotePath;
        url = url.replace("\\", "/")
                .replace("A:", com.jalnenor.common_repository.DeviceHost.url("http://192.168.1.254"));
        setRemoteRawUrl(url);
        setFileSize(fileSize);
        setFileTime(fileTime);
        this.mFileType = fileType;
        this.mTitle = title;
    }

    /**
     * Uses remotePath as the URL with no rewriting, and stores isHeaderTime so that isTime()
     * reports it.
     */
    public DashCamFile(String fileName, String remotePath, long fileSzie, String time, String title, boolean isHeaderTime,int index) {
        setFileName(fileName);
        setRemoteDir(remotePath);
        setRemoteRawUrl(remotePath);
        setFileSize(fileSzie);
        setFileTime(time);
        setmFileIndex(index);

        this.mTitle = title;
        this.isTime = isHeaderTime;
    }

    /**
     * Name, path and URL stay null here because their setters never run, and the size stays 0.
     */
    public DashCamFile(String time,boolean isHeaderTime){
        setFileTime(time);
        this.isTime = isHeaderTime;
    }

    public DashCamFile(String fileName) {
        setFileName(fileName);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Title, time, type, the
     * selection and the time flag are not read, so they keep null, false or -1.
     */
    protected DashCamFile(Parcel in) {
        mFileName = in.readString();
        mRemoteDir = in.readString();
        mRemoteRawUrl = in.readString();
        mFileSize = in.readLong();
        mFileIndex = in.readInt();
    }

    public String getFileName() {
        return mFileName;
    }

    private void setFileName(String fileName) {
        if (fileName != null && !fileName.isEmpty()) {
            mFileName = fileName;
        } else {
            mFileName = "";
        }
    }

    /**
     * Name of cache file storage
     */

    public String getCacheFileName() {
        return mFileName;
    }

    /**
     * 获取文件类型
     */
    public int getFileType() {
        return mFileType;
    }

    public String getRemotePath() {
        return mRemoteDir;
    }

    private void setRemoteDir(String remoteDir) {
        if (remoteDir != null && !remoteDir.isEmpty()) {
            mRemoteDir = remoteDir;
        } else {
            mRemoteDir = "";
        }
    }


    public String getRemoteRawUrl() {
        return mRemoteRawUrl;
    }

    private void setRemoteRawUrl(String remoteRawUrl) {
        if (remoteRawUrl != null && !remoteRawUrl.isEmpty()) {
            mRemoteRawUrl = remoteRawUrl;
        } else {
            mRemoteRawUrl = "";
        }
    }

    /**
     * Clamps negative sizes, so -1 is stored as 0.
     */
    private void setFileSize(long fileSize) {
        if (fileSize < 0) {
            mFileSize = 0;
        } else {
            mFileSize = fileSize;
        }
    }

    public String getTitle() {
        return mTitle;
    }

    public boolean getSelect() {
        return isSelect;
    }

    public void setSelect(boolean Select) {
        this.isSelect = Select;
    }

    public int getFileSelectSize() {
        return mFileSelectSize;
    }

    /**
     * Updates the public isSelect flag and the size in one call.
     */
    public void setFileSelectSize(boolean isSelect, int mFileSelectSize ) {
        this.isSelect = isSelect;
        this.mFileSelectSize = mFileSelectSize;
    }

    public long getSize() {
        return mFileSize;
    }

    /**
     * 获取文件 创建时间
     */
    public String getTime() {
        return mTime;
    }

    /**
     * A null time is ignored and any earlier value is kept; unlike the other setters, this one
     * does not substitute "".
     */
    private void setFileTime(String time) {
        if (time != null) {
            mTime = time;
        }
    }

    public boolean isTime() {
        return isTime;
    }

    public int getmFileIndex() {
        return mFileIndex;
    }

    private void setmFileIndex(int mFileIndex) {
        this.mFileIndex = mFileIndex;
    }

    public void setFileType(int fileType) {
        this.mFileType = fileType;
    }


    @Override
    public String toString() {
        return "DashCamFile{" +
                "mFileName='" + mFileName + '\'' +
                ", mRemoteDir='" + mRemoteDir + '\'' +
                ", mRemoteRawUrl='" + mRemoteRawUrl + '\'' +
                ", mTitle='" + mTitle + '\'' +
                ", mTime='" + mTime + '\'' +
                ", isSelect=" + isSelect +
                ", mFileSize=" + mFileSize +
                ", mFileSelectSize=" + mFileSelectSize +
                ", isTime=" + isTime +
                ", mFileIndex=" + mFileIndex +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order must match the Parcel constructor's read order, so a new field has to be added
     * at the same position in both places.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mFileName);
        dest.writeString(mRemoteDir);
        dest.writeString(mRemoteRawUrl);
        dest.writeLong(mFileSize);
        dest.writeInt(mFileIndex);
    }

    public static final Creator<DashCamFile> CREATOR = new Creator<DashCamFile>() {
        @Override
        public DashCamFile createFromParcel(Parcel in) {
            return new DashCamFile(in);
        }

        @Override
        public DashCamFile[] newArray(int size) {
            return new DashCamFile[size];
        }
    };
}
