/*
 * Carries one parsed file listing for the Simple XML framework: the inline run of file elements
 * fills the item list, and the single amount element fills the count.
 */
package cn.com.jalnenor.dashcam.model.bean.cam.gssetting;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class GsCamBean implements Serializable {

    /**
     * Inline means the file elements sit directly under the root with no wrapper element; nothing
     * checks that amount equals the list size.
     */
    @ElementList(entry = "file", inline = true)
    private List<GsCamItemBean> data;

    @Element(name = "amount")
    private int amount_;

    public int getAmount() {
        return amount_;
    }

    public List<GsCamItemBean> getFile() {
        return data;
    }

    public void setAmount(int amount_) {
        this.amount_ = amount_;
    }

    public void setFile(List<GsCamItemBean> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "GsCamBean{" +
                "file=" + data +
                ", amount=" + amount_ +
                '}';
    }
}
