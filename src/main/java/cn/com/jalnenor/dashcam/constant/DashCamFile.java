/*
 * Plain data record for one file listed on the connected camera, holding its name, folder,
 * download URL, size, time, title, a selection state and an optional index. The constructors route
 * each value through private setters that turn null or empty text into "" and negative sizes into
 * 0, so getters never return null for name, folder or URL when those constructors are used. The
 * first constructor derives the raw URL from the folder path, while the indexed constructor takes
 * the folder as the URL as it is. Only name, folder, URL, size and index travel through a Parcel,
 * and they are read back in the order they were written.
 */
package cn.com.jalnenor.dashcam.constant;

import android.os.Parcel;
import android.os.Parcelable;

public class DashCamFile implements Parcelable {

    /**
     * Return values of getFileType; the three constants are the only results it can give.
     */
    private static final int TYPE_IMAGE = 1;
    private static final int TYPE_VIDEO = 2;
    private static final int TYPE_OTHER = 4;

    private String fileName;
    private String time;
    private String remoteDir;
    private String remoteRawUrl;
    private String title;
    public boolean selected;
    private long fileSize;
    /**
     * Stays -1 until setSelection gives it a value; the Parcel constructor also leaves it at -1.
     */
    private int selectSize = -1;
    private boolean timeValid;
    /**
     * -1 means no index; only the indexed constructor or a Parcel sets another value.
     */
    private int fileIndex = -1;
    public String remark;
    /** Path of the GPS track file on the motorbike (YZ) camera; null for other cameras. */
    public String GPSPATH;

    public DashCamFile(String fileName, String remoteDir, long fileSize, String time, String title, boolean timeValid) {
        setFileName(fileName);
        setRemoteDir(remoteDir);
        // remoteDir must be non-null here, because replace runs before setRemoteDir's null check.
        // Backslashes become slashes, then every "A:" is replaced with the result of
        // DeviceHost.url for the camera address, so "A:\\DCIM\\x.jpg" becomes that result followed
        // by "/DCIM/x.jpg".
        setRemoteRawUrl(remoteDir.replace("\\", "/").replace("A:", com.jalnenor.common_repository.DeviceHost.url("http://192.168.1.254")));
        setFileSize(fileSize);
        setTime(time);
        this.title = title;
        this.timeValid = timeValid;
    }


    /**
     * Unlike the first constructor, the folder is stored as the raw URL without any drive or slash
     * rewriting, and the caller's index is kept.
     */
    public DashCamFile(String fileName, String remoteDir, long fileSize, String time, String title, boolean timeValid,
                       int index) {
        setFileName(fileName);
        setRemoteDir(remoteDir);
        setRemoteRawUrl(remoteDir);
        setFileSize(fileSize);
        setTime(time);
        setFileIndex(index);
        this.title = title;
        this.timeValid = timeValid;
    }

    /**
     * Only the name is set; folder, URL, time and title stay null, and size is 0.
     */
    public DashCamFile(String fileName) {
        setFileName(fileName);
    }

    /**
     * Builds an entry with only a time and its validity flag; name, folder and URL stay null.
     */
    public DashCamFile(String time, boolean timeValid) {
        setTime(time);
        this.timeValid = timeValid;
    }

    /**
     * A null time is ignored, so the field keeps its earlier value, which is null on a new object.
     */
    private void setTime(String time) {
        if (time != null) {
            this.time = time;
        }
    }

    private void setRemoteDir(String remoteDir) {
        if (remoteDir == null || remoteDir.isEmpty()) {
            this.remoteDir = "";
        } else {
            this.remoteDir = remoteDir;
        }
    }

    private void setRemoteRawUrl(String remoteRawUrl) {
        if (remoteRawUrl == null || remoteRawUrl.isEmpty()) {
            this.remoteRawUrl = "";
        } else {
            this.remoteRawUrl = remoteRawUrl;
        }
    }

    private void setFileIndex(int index) {
        this.fileIndex = index;
    }

    private void setFileName(String fileName) {
        if (fileName == null || fileName.isEmpty()) {
            this.fileName = "";
        } else {
            this.fileName = fileName;
        }
    }

    private void setFileSize(long fileSize) {
        // Negative sizes are stored as 0, so callers summing sizes never see a negative value from
        // this field.
        if (fileSize < 0) {
            this.fileSize = 0;
        } else {
            this.fileSize = fileSize;
        }
    }

    public void setSelected(boolean selectd) {
        this.selected = selectd;
    }

    public String getFileName() {
        return fileName;
    }

    public String getDisplayName() {
        return fileName;
    }

    public int getSelectSize() {
        return selectSize;
    }

    /**
     * The check lowercases the name and matches only its ending, without the dot: "A.JPG" is an
     * image, "clip.mp4" a video, and "clip.mov" other.
     */
    public int getFileType() {
        if (getDisplayName().toLowerCase().endsWith("jpg")) {
            return TYPE_IMAGE;
        }
        if (getDisplayName().toLowerCase().endsWith("mp4")) {
            return TYPE_VIDEO;
        }
        return TYPE_OTHER;
    }

    public String getRemoteDir() {
        return remoteDir;
    }

    public String getRemoteRawUrl() {
        return remoteRawUrl;
    }

    public boolean isSelected() {
        return selected;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public int getFileIndex() {
        return fileIndex;
    }

    public boolean isTimeValid() {
        return timeValid;
    }

    @Override
    public String toString() {
        return "DashCamFile{" +
                "mFileName='" + fileName + '\'' +
                ", mRemoteDir='" + remoteDir + '\'' +
                ", mRemoteRawUrl='" + remoteRawUrl + '\'' +
                ", mTitle='" + title + '\'' +
                ", mTime='" + time + '\'' +
                ", isSelect=" + selected +
                ", mFileSize=" + fileSize +
                ", mFileSelectSize=" + selectSize +
                ", isTime=" + timeValid +
                ", mFileIndex=" + fileIndex +
                '}';
    }

    /**
     * Sets the flag and its count together, unlike setSelected, which leaves selectSize unchanged.
     */
    public void setSelection(boolean selected, int selectSize) {
        this.selected = selected;
        this.selectSize = selectSize;
    }

    /**
     * Reads fields in the same order writeToParcel writes them; title, time, timeValid, selection,
     * remark and GPSPATH are not carried, so they come back with their default values.
     */
    protected DashCamFile(Parcel in) {
        fileName = in.readString();
        remoteDir = in.readString();
        remoteRawUrl = in.readString();
        fileSize = in.readLong();
        fileIndex = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fileName);
        dest.writeString(remoteDir);
        dest.writeString(remoteRawUrl);
        dest.writeLong(fileSize);
        dest.writeInt(fileIndex);
    }

    @Override
    public int describeContents() {
        return 0;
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
