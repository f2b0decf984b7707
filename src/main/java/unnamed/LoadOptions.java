/*
 * Mutable load options whose setters return this, so calls can be chained. The defaults are size
 * 0, index -1, mode null, and visible and clickable both false.
 */
package unnamed;

public class LoadOptions {
    private int size;
    /**
     * Starts at -1 rather than 0 and keeps that value until setIndex is called.
     */
    private int index = -1;

    private LoadMode mode;

    public int getSize() {
        return size;
    }

    public int getIndex() {
        return index;
    }

    public LoadMode getMode() {
        return mode;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isClickable() {
        return clickable;
    }

    private boolean visible;

    private boolean clickable;

    public LoadOptions setSize(int size) {
        this.size = size;
        return this;
    }

    public LoadOptions setIndex(int index) {
        this.index = index;
        return this;
    }

    public LoadOptions setVisible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public LoadOptions setClickable(boolean clickable) {
        this.clickable = clickable;
        return this;
    }

    public LoadOptions setMode(LoadMode mode) {
        this.mode = mode;
        return this;
    }

}
