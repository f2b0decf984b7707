package unnamed;

/**
 * One file of a local folder listed by LocalFileStore for the post picker: its path (shown as the
 * title and loaded as the cover) and whether the picker has it selected.
 */
public class FileEntry {
    private final String title;
    private boolean selected;

    public FileEntry(String title, boolean selected) {
        this.title = title;
        this.selected = selected;
    }

    public String getTitle() {
        return title;
    }

    public String getCoverUrl() {
        return title;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
