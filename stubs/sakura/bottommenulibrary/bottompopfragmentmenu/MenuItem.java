package sakura.bottommenulibrary.bottompopfragmentmenu;

/**
 * Stand-in for the bottom-menu library's menu entry (library not served): one line of text.
 */
public class MenuItem {
    private final String text;

    public MenuItem(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
