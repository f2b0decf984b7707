package unnamed;

/**
 * An item that has a title and a number.
 */
public abstract class TitledItem {
    /**
     * Subclasses supply both the title and the count. This class stores neither.
     */
    public abstract CharSequence getTitle();
    public abstract int getCount();
}
