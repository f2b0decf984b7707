/*
 * Serializable holder of a file name and path, set through plain setters; DashCamApplication keeps
 * a static list of these.
 */
package cn.com.jalnenor.dashcam.constant;

import java.io.Serializable;

public class DashCamFilePreview implements Serializable {

    private String FileName;

    private String FilePath;

    public String getFileName() {
        return FileName;
    }

    public String getFilePath() {
        return FilePath;
    }

    public void setFileName(String fileName) {
        FileName = fileName;
    }

    public void setFilePath(String filePath) {
        FilePath = filePath;
    }

}
