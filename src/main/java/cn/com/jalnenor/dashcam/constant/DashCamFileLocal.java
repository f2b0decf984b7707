/*
 * Describes one media file held on the phone, with its name, path, size text, time text, a local
 * flag, a check state with an index and a cover. For paths that look like video, the main
 * constructor opens the file with MediaMetadataRetriever, reads its duration and formats it into
 * durationText. It always releases the retriever, even when opening fails. The time-only
 * constructor skips this probing and serves entries that carry a time but no file. Only the four
 * text fields travel through a Parcel.
 */
package cn.com.jalnenor.dashcam.constant;

import android.media.MediaMetadataRetriever;
import android.os.Parcel;
import android.os.Parcelable;

import unnamed.TimeUtils2;

public class DashCamFileLocal implements Parcelable {

    private String FileName;
    private String FilePath;
    private String FileSize;
    private String FileTime;
    private boolean isFileLocal;

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    /**
     * Sets the check flag and its position together; setChecked alone leaves selectIndex as it
     * was.
     */
    public void setCheckedWithIndex(boolean checked, int index) {
        this.isChecked = checked;
        this.selectIndex = index;
    }

    private boolean isChecked;


    /**
     * -1 until setCheckedWithIndex stores a position.
     */
    private int selectIndex = -1;

    public int getSelectIndex() {
        return selectIndex;
    }

    public int getDuration() {
        return duration;
    }

    /**
     * Whole seconds. It stays 0 for non-video paths, for failed parses, and after unparcelling.
     */
    private int duration;

    private String durationText;

    private String cover;

    public String getCover() {
        return cover;
    }

    /**
     * path must be non-null, because contains is called on it. The match is a substring test, so
     * ".MP4" anywhere in the path counts, while a lowercase ".ts" does not. Non-video paths leave
     * durationText null.
     */
    public DashCamFileLocal(String name, String path, String size, String time, boolean isLocal) {
        this.FileName = name;
        FilePath = path;
        FileSize = size;
        FileTime = time;
        isFileLocal = isLocal;

        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        if (path.contains(".MOV") || path.contains(".mov") || path.contains(".MP4") || path.contains(".mp4")
                || path.contains(".TS")) {
            try {
                // If the file can't be opened, durationText is set to "-:-" and the constructor
                // returns at once; it releases the retriever first, since the return skips the
                // release at the end.
                mmr.setDataSource(path);
            } catch (Throwable e) {
                e.printStackTrace();
                durationText = "-:-"; // 使用默认值避免闪退
                releaseRetriever(mmr);
                return;
            }

            // 获取视频总时长（毫秒）
            String durationStr = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (durationStr != null) {
                try {
                    // Integer division truncates: a value of "65432" milliseconds gives 65
                    // seconds. Text that isn't a number leaves duration at 0.
                    duration = Integer.valueOf(durationStr) / 1000; // 转换为秒
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    // duration 保持原值
                }
            }
            // 格式化时长文本
            durationText = TimeUtils2.convertSeconds2Time(duration);
        }
        releaseRetriever(mmr);

    }

    /**
     * Exceptions from release are only printed, so cleanup can never make construction fail.
     */
    private static void releaseRetriever(MediaMetadataRetriever mmr) {
        try {
            mmr.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getFileName() {
        return FileName;
    }

    public String getFilePath() {
        return FilePath;
    }

    public boolean isFileLocal() {
        return isFileLocal;
    }

    public String getFileSize() {
        return FileSize;
    }

    public String getFileTime() {
        return FileTime;
    }

    public String getDurationText() {
        return durationText;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setFileLocal(boolean fileLocal) {
        isFileLocal = fileLocal;
    }

    public void setFileName(String fileName) {
        FileName = fileName;
    }

    public void setFilePath(String filePath) {
        FilePath = filePath;
    }

    public void setFileSize(String fileSize) {
        FileSize = fileSize;
    }

    public void setFileTime(String fileTime) {
        FileTime = fileTime;
    }

    public void setDurationText(String durationText) {
        this.durationText = durationText;
    }

    @Override
    public String toString() {
        return "DashCamFileLocal{" +
                "FileName='" + FileName + '\'' +
                ", FilePath='" + FilePath + '\'' +
                ", FileSize='" + FileSize + '\'' +
                ", FileTime='" + FileTime + '\'' +
                ", isFileLocal='" + isFileLocal + '\'' +
                '}';
    }

    /**
     * Reads the same four strings in writeToParcel's order. The local flag, duration, duration
     * text, cover and check state fall back to their defaults.
     */
    protected DashCamFileLocal(Parcel in) {
        FileName = in.readString();
        FilePath = in.readString();
        FileSize = in.readString();
        FileTime = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(FileName);
        dest.writeString(FilePath);
        dest.writeString(FileSize);
        dest.writeString(FileTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DashCamFileLocal> CREATOR = new Creator<DashCamFileLocal>() {
        @Override
        public DashCamFileLocal createFromParcel(Parcel in) {
            return new DashCamFileLocal(in);
        }

        @Override
        public DashCamFileLocal[] newArray(int size) {
            return new DashCamFileLocal[size];
        }
    };

    /**
     * Sets only a time and the local flag, and does no metadata probing; name and path stay null.
     */
    public DashCamFileLocal(String time, boolean isLocal) {
        FileTime = time;
        isFileLocal = isLocal;
    }

    public void setTimeAndLocal(String time, boolean isLocal) {
        FileTime = time;
        isFileLocal = isLocal;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
