package cn.com.jalnenor.dashcam.model.bean.cam.MStarSetting;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;
import org.simpleframework.xml.Transient;

/**
 * One choice of an MStar camera menu: an &lt;item id="..."&gt;text&lt;/item&gt; child of
 * &lt;menu&gt;. selected is not read from XML; the settings screens mark the current choice.
 */
@Root(name = "item", strict = false)
public class MstarMenuItem implements Serializable {

    @Attribute(required = false)
    private String id;

    @Text(required = false)
    private String text;

    @Transient
    private boolean selected;

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
