/*
 * Maps the take-photo reply: Cmd and Status are required, while the nested File and FREEPICNUM
 * elements are optional; File is read as a NovaCamPhotoFileBean.
 */
package cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting;

import java.io.Serializable;

import org.simpleframework.xml.Element;

/**
 * 拍照命令的返回结果
 * <Function>
 * 		<Cmd>...</Cmd>
 * 		<Status>...</Status>
 *          <File>
 * 			<NAME>...</NAME>
 * 			<FPATH>...</FPATH>
 *         </File>
 * 	<FREEPICNUM>...</FREEPICNUM>
 * </Function>
 */
public class NovaCamPhotoBean implements Serializable {

    @Element(name = "Cmd")
    private String Cmd;
    /**
     * Status is read as an int and is required, so a missing or non-numeric Status fails the read.
     */
    @Element(name = "Status")
    private int Status;
    /**
     * Null when the reply has no File element, so check it before reading NAME or FPATH.
     */
    @Element(name = "File", required = false)
    private NovaCamPhotoFileBean File;
    //返回剩余可拍的照片值
    @Element(name = "FREEPICNUM", required = false)
    private int freepicnum;

    public String getCmd() {
        return Cmd;
    }

    public NovaCamPhotoFileBean getFile() {
        return File;
    }

    /**
     * Returns 0 both when FREEPICNUM was absent and when the device reports zero left, because the
     * primitive int keeps its default value.
     */
    public int getFreepicnum() {
        return freepicnum;
    }

    public int getStatus() {
        return Status;
    }

    public void setCmd(String cmd) {
        Cmd = cmd;
    }

    public void setFile(NovaCamPhotoFileBean file) {
        File = file;
    }

    public void setFreepicnum(int freepicnum) {
        this.freepicnum = freepicnum;
    }

    public void setStatus(int status) {
        Status = status;
    }

    @Override
    public String toString() {
        return "NovaCamPhotoBean{" +
                "Cmd='" + Cmd + '\'' +
                ", Status=" + Status +
                ", File=" + File +
                ", freepicnum=" + freepicnum +
                '}';
    }
}
