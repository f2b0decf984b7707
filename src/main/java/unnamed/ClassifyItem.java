package unnamed;

/**
 * One entry of the device page's category or initial-letter list: its label and whether it is
 * the selected one.
 */
public class ClassifyItem {
    private String name;
    private boolean selected;

    public ClassifyItem(String name, boolean selected) {
        this.name = name;
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
