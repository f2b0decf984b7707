/*
 * Root of a file-list reply: Simple XML reads each ALLFile directly under LIST into a
 * CamFileALLFileBean, whose File holds the details of one file.
 */
package cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 主机返回的文件列表，每个 ALLFile 中包含一个 File
 */
@Root(name = "LIST", strict = false)
public class CamFileBean implements Serializable {

    /**
     * Inline means the entries sit directly under LIST without a wrapper; with required false, a
     * reply with no entries leaves the field null rather than an empty list.
     */
    @ElementList(name = "ALLFile", required = false, inline = true)

    public List<CamFileALLFileBean> ALLFile;

    public List<CamFileALLFileBean> getALLFile() {
        return ALLFile;
    }

    public void setALLFile(List<CamFileALLFileBean> ALLFile) {
        this.ALLFile = ALLFile;
    }

    @Override
    public String toString() {
        return "CamFileBean{" +
                "ALLFile=" + ALLFile +
                '}';
    }
}
