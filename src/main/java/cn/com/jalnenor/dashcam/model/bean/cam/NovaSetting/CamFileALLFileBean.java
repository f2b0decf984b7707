/*
 * Wraps the single File child of one ALLFile entry, so that CamFileBean can hold a list of these
 * wrappers.
 */
package cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "ALLFile", strict = false)

public class CamFileALLFileBean implements Serializable {

    /**
     * Required, so an ALLFile entry without a File element fails to deserialize.
     */
    @Element(name = "File")
    private DashCamFileBean File;

    public DashCamFileBean getFile() {
        return File;
    }

    public void setFile(DashCamFileBean file) {
        File = file;
    }

    @Override
    public String toString() {
        return "CamFileALLFileBean{" +
                "File=" + File +
                '}';
    }
}
