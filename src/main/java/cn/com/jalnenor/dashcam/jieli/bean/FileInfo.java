package cn.com.jalnenor.dashcam.jieli.bean;

/**
 * One file of the JieLi camera's file list (vf_list): name, path on the camera, creation time as
 * yyyyMMddHHmmss text and type (1 = the entries the album lists). Filled by the list parser; the
 * JieLi album presenters and the JieLi live screen read it.
 */
public class FileInfo {
    private String name;
    private String path;
    private String createTime;
    private int type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
