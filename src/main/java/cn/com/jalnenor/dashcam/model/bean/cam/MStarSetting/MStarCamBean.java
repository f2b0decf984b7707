/*
 * Maps a Simple XML file listing: each inline "file" element becomes an MStarCamItemBean, and a
 * required "amount" element supplies a count.
 */
package cn.com.jalnenor.dashcam.model.bean.cam.MStarSetting;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class MStarCamBean implements Serializable {

    /**
     * With inline set, the file elements sit directly under the root with no wrapping element;
     * nothing here checks that their number matches amount.
     */
    @ElementList(entry = "file", inline = true)
    private List<MStarCamItemBean> file;
    @Element(name = "amount")
    private int amount;

    public int getAmount() {
        return amount;
    }

    public List<MStarCamItemBean> getFile() {
        return file;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setFile(List<MStarCamItemBean> file) {
        this.file = file;
    }

    @Override
    public String toString() {
        return "MStarCamBean{" +
                "file=" + file +
                ", amount=" + amount +
                '}';
    }
}
