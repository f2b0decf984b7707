/*
 * Holds one entry of a camera file list. It is either a date-title row built from a name and a
 * flag, or a file row built from a type, a device path, a size and a time. The file constructor
 * derives a remote file URL, a thumbnail URL, a file name, a flattened name path and a local cache
 * path. It picks its rules by picType and by the static AppConstants.deviceModel as read at
 * construction. Selection is changed later through setSelect or setFileSelectSize. As a Parcelable
 * it carries only the seven file fields, so a recreated instance has title time, title flag and
 * selection at their initial values.
 */
package cn.com.jalnenor.dashcam.model.bean.mstar;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.AppConstants;
import unnamed.ToolUtil;

public class MstarCameraDevice implements Parcelable {

    /**
     * Builds a title row: only strTitleTime and isTimeTitle are set, and every file field stays
     * null.
     */
    public MstarCameraDevice(String strName, boolean isTitle) {
        setFileTime(strName);

        isTimeTitle = isTitle;
    }

    public String getStrTitleTime() {
        return strTitleTime;
    }


    /**
     * Written together with the selection flag by setFileSelectSize; it stays -1 until that is
     * first called.
     */
    private int mFileSelectSize = -1;

    public boolean getSelect() {
        return isSelect;
    }

    public String getStrFileName() {
        return strFileName;
    }

    public String getStrFileTime() {
        return strFileTime;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public String getStrLocalPath() {
        return strLocalPath;
    }

    public String getStrNamePath() {
        return strNamePath;
    }

    public String getStrUrlImg() {
        return strUrlImg;
    }

    public String getStrUrlPath() {
        return strUrlPath;
    }

    public boolean isTimeTitle() {
        return isTimeTitle;
    }

    public void setFileSelectSize(boolean select, int size) {
        isSelect = select;
        mFileSelectSize = size;
    }

    /**
     * Ignores null, so the field keeps its prior value, which is null when called from the title
     * constructor.
     */
    private void setFileTime(String strTime) {
        if (strTime != null) {
            strTitleTime = strTime;
        }
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    private String strTitleTime;

    private String strFileTime;
    private String strUrlImg;
    private String strUrlPath;
    private String strNamePath;
    private String strFileName;
    private String strFileSize;
    private String strLocalPath;

    private boolean isSelect;
    private boolean isTimeTitle;

    /**
     * Builds a file row. picType must be DCIM, Parking, Event or Photo; any other value leaves
     * every field null, and a null picType or path throws NullPointerException. Each case sets
     * strNamePath with every "/" replaced by "$", and strUrlPath as the DeviceHost.url prefix plus
     * path. It also stores size and time, then derives the thumbnail, name and local path.
     */
    public MstarCameraDevice(String picType, String path, String size, String time) {
        switch (picType) {
            case "DCIM":
                strNamePath = path.replace("/", "$");
                strUrlPath = com.jalnenor.common_repository.DeviceHost.url("http://192.72.1.1") + path;
                strFileSize =size;
                strFileTime=time;

                // For model Z300 the name path uses "B" for each "/" instead, overwriting the
                // value set above.
                if(AppConstants.deviceModel.equals("Z300")){
                    strNamePath = path.replace("/", "B");
                }

                // A path containing "/SD/" loses its first four characters for the thumbnail, e.g.
                // "/SD/Normal/A.MOV" gives the thumb prefix plus "Normal/A.MOV"; other paths are
                // appended whole.
                if (path.contains("/SD/")) {
                    strUrlImg = com.jalnenor.common_repository.DeviceHost.url("http://192.72.1.1/thumb/") + path.substring(4);
                } else {
                    strUrlImg = com.jalnenor.common_repository.DeviceHost.url("http://192.72.1.1/thumb/") + path;
                }

                // Takes everything after the last slash, e.g. "/SD/Normal/A.MOV" gives "A.MOV"; a
                // path with no slash is kept whole because lastIndexOf returns -1 and -1 + 1 is 0.
                strFileName = path.substring(path.lastIndexOf("/") + 1);
                strLocalPath = ToolUtil.cacheDir + "/Video/" + strFileName;
                break;
            case "Parking":
                strNamePath = path.replace("/", "$");
                strUrlPath = com.jalnenor.common_repository.DeviceHost.url("http://192.72.1.1") + path;
                strFileSize =size;
                strFileTime=time;

                strUrlImg = com.jalnenor.common_repository.DeviceHost.url("http://192.72.1.1/thumb/") + path;
                // Keeps the path from the first "PAR" on, e.g. "/SD/P/PAR0001.MOV" gives
                // "PAR0001.MOV"; without "PAR", Math.max turns -1 into 0 and the whole path is
                // kept.
                strFileName = path.substring(Math.max(0, path.indexOf("PAR")));
                strLocalPath = ToolUtil.cacheDir + "/Parking/" + strFileName;
                break;
            case "Event":
                strNamePath = path.replace("/", "$");
                strUrlPath = com.jalnenor.common_repository.DeviceHost.url("http://192.72.1.1") + path;
                strFileSize =size;
                strFileTime=time;

                // Event rows split by model. The listed models strip a leading "/SD/" from the
                // thumbnail path, name the file from "SOS" and use "B" in the name path. D100
                // names from "ch1_", and the remaining branches name from "EMER".
                if (AppConstants.deviceModel.equals("Z300") ||
                        AppConstants.deviceModel.equals("F300")
                        || AppConstants.deviceModel.equals("BL990S")
                        || AppConstants.deviceModel.equals("HS996S_Dynamic")
                        || AppConstants.deviceModel.equals("T625_Dynamic")
                        || AppConstants.deviceModel.equals("LNDU-S1G_")
                        || AppConstants.deviceModel.equals("LNDU-S31")
                        || AppConstants.deviceModel.equals("LNDU-S2M_")
                        || AppConstants.deviceModel.startsWith("M29_")
                        || AppConstants.deviceModel.equals("V680_Dynamic")
                        || AppConstants.deviceModel.equals("Z600S_Dynamic")
                        || AppConstants.deviceModel.equals("DAI2223B_Dynamic")
                        || AppConstants.deviceModel.equals("V530S_Dynamic")
                        || AppConstants.deviceModel.equals("V280S PRO_Dynamic")
                        || AppConstants.deviceModel.equals("M2E_Dynamic")
                       ) {
                    if (path.contains("/SD/")) {
                        strUrlImg = com.jalnenor.common_repository.DeviceHost.url("http://192.72.1.1/thumb/") + path.substring(4);
                    } else {
                        strUrlImg = com.jalnenor.common_repository.DeviceHost.url("http://192.72.1.1/thumb/") + path;
                    }
                    strFileName = path.substring(Math.max(0, path.indexOf("SOS")));
                    strNamePath = path.replace("/", "B");
                } else if (AppConstants.deviceModel.equals("D100")) {
                    strUrlImg = com.jalnenor.common_repository.DeviceHost.url("http://192.72.1.1/thumb/") + path;
                    strFileName = path.substring(Math.max(0, path.indexOf("ch1_")));
                }else if (AppConstants.deviceModel.equals("F300")
                        ||AppConstants.deviceModel.equals("F500H")
                ) {
                    strUrlImg = com.jalnenor.common_repository.DeviceHost.url("http://192.72.1.1/thumb/") + path;
                    strFileName = path.substring(Math.max(0, path.indexOf("EMER")));
                } else {
                    // Here the first four characters are dropped without checking for "/SD/".
                    strUrlImg = com.jalnenor.common_repository.DeviceHost.url("http://192.72.1.1/thumb/") + path.substring(4);
                    strFileName = path.substring(Math.max(0, path.indexOf("EMER")));
                }

                strLocalPath = ToolUtil.cacheDir + "/Event/" + strFileName;
                break;
            case "Photo":
                strNamePath = path.replace("/", "$");
                strUrlPath = com.jalnenor.common_repository.DeviceHost.url("http://192.72.1.1") + path;
                strFileSize =size;
                strFileTime=time;

                // Photos use the full file URL as their image rather than the thumb prefix.
                strUrlImg = com.jalnenor.common_repository.DeviceHost.url("http://192.72.1.1") + path;

                // D100 names from "ch1_" and other models from "IMG", falling back to the whole
                // path when the marker is absent.
                if (AppConstants.deviceModel.equals("D100")) {
                    strFileName = path.substring(Math.max(0, path.indexOf("ch1_")));
                } else {
                    strFileName = path.substring(Math.max(0, path.indexOf("IMG")));
                }

                strLocalPath = ToolUtil.cacheDir + "/Photo/" + strFileName;

                if(AppConstants.deviceModel.equals("Z300")){
                    strNamePath = path.replace("/", "B");
                }

                break;
        }
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one order without the
     * other shifts every value into the wrong field.
     */
    protected MstarCameraDevice(Parcel in) {
        strFileName = in.readString();
        strUrlPath = in.readString();
        strUrlImg = in.readString();
        strNamePath = in.readString();
        strFileSize = in.readString();
        strFileTime = in.readString();
        strLocalPath = in.readString();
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

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by the Parcelable contract; createFromParcel delegates to the Parcel constructor
     * above.
     */
    public static final Creator<MstarCameraDevice> CREATOR = new Creator<MstarCameraDevice>() {
        @Override
        public MstarCameraDevice createFromParcel(Parcel in) {
            return new MstarCameraDevice(in);
        }

        @Override
        public MstarCameraDevice[] newArray(int size) {
            return new MstarCameraDevice[size];
        }
    };
}
