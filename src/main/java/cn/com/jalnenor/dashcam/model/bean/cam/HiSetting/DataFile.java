/*
 * Describes one remote file by its name and full remote URL, both given to the constructor and
 * replaceable by setters. GPSPATH is a public field written directly and is null until assigned.
 */
package cn.com.jalnenor.dashcam.model.bean.cam.HiSetting;

public class DataFile {

//    文件名
    private String mFileName;
//    文件详细路径
    private String mRemoteRawUrl;

    public DataFile(String mFileName, String mRemoteRawUrl) {
        this.mFileName = mFileName;
        this.mRemoteRawUrl = mRemoteRawUrl;
    }
    public String GPSPATH;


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
