package unnamed;

/**
 * One entry of cn.com.zalmevik.PopMenu: its text and its icon (0 = none).
 */
public class MenuItem2 {
    private final int iconRes;
    private final String text;

    public MenuItem2(int iconRes, String text) {
        this.iconRes = iconRes;
        this.text = text;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getText() {
        return text;
    }
}
