package cn.com.jalnenor.community.domain.request.oss;

/**
 * One file to upload to object storage: its local path and the object name it is stored under.
 */
public class OSSResponse {
    private String ossPath;
    private String ossName;

    public String getOssPath() {
        return ossPath;
    }

    public void setOssPath(String ossPath) {
        this.ossPath = ossPath;
    }

    public String getOssName() {
        return ossName;
    }

    public void setOssName(String ossName) {
        this.ossName = ossName;
    }
}
