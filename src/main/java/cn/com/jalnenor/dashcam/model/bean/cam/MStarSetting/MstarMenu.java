/*
 * Maps one Simple XML "menu" element: nested inline "item" elements become MstarMenuItem entries,
 * and id and title come from attributes. With strict set to false, unknown elements and attributes
 * in a menu are skipped rather than failing the read. itemId, itemText and viewType are not read
 * from the XML and are set only through their setters.
 */
package cn.com.jalnenor.dashcam.model.bean.cam.MStarSetting;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Transient;

@Root(name = "menu" , strict = false)
public class MstarMenu implements Serializable {

    @ElementList(name = "item",required = false,inline = true)
    private List<MstarMenuItem> itemList = new ArrayList<MstarMenuItem>();
    /**
     * Uses Simple's default required setting, so a menu element without an id attribute cannot be
     * read; title below follows the same rule.
     */
    @Attribute
    private String id;
    /**
     * Marked transient, so Simple neither reads nor writes itemId and itemText; code sets them
     * through their setters.
     */
    @Transient
    private String itemId;
    @Transient
    private String itemText;
    @Attribute
    private String title;
    /**
     * Has no XML annotation; its value comes only from setViewType and stays null otherwise.
     */
    private Integer viewType;

    public String getId() {
        return id;
    }

    public String getItemId() {
        return itemId;
    }

    public List<MstarMenuItem> getItemList() {
        return itemList;
    }

    public String getItemText() {
        return itemText;
    }

    public String getTitle() {
        return title;
    }

    public Integer getViewType() {
        return viewType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setItemList(List<MstarMenuItem> itemList) {
        this.itemList = itemList;
    }

    public void setItemText(String itemText) {
        this.itemText = itemText;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setViewType(Integer viewType) {
        this.viewType = viewType;
    }

    @Override
    public String toString() {
        return "MstarMenu{" +
                "title='" + title + '\'' +
                ", id='" + id + '\'' +
                ", itemList=" + itemList +
                ", itemId='" + itemId + '\'' +
                ", itemText='" + itemText + '\'' +
                ", viewType=" + viewType +
                '}';
    }
}
