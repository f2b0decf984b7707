/*
 * Mutable bean for one list entry, on top of whatever BaseConfig holds: title, subtitle, icon,
 * label and thumbnail strings, a position, a selected flag and a list of OssBucket items.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ListItemState extends BaseConfig {

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void addItem(OssBucket item) {
        items.add(item);
    }

    public void clearItems() {
        items.clear();
    }

    /**
     * Returns the live list, not a copy, so a caller that changes it changes this state.
     */
    public List<OssBucket> getItems() {
        return items;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getPosition() {
        return position;
    }

    public String getIcon() {
        return icon;
    }

    public String getLabel() {
        return label;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Replaces the list reference outright, so addItem and clearItems then act on the caller's
     * list. Passing null makes both of them throw NullPointerException.
     */
    public void setItems(List<OssBucket> items) {
        this.items = items;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    private String title;
    private boolean selected;
    /**
     * Starts as an empty ArrayList, so addItem works before any setItems call.
     */
    private List<OssBucket> items = new ArrayList<>();
    private String subtitle;
    private int position;
    private String icon;
    private String label;
    private String thumbnail;
}
