package unnamed;

/**
 * A count the HiSilicon camera answers (getdirfilecount's "count"), as the text it sends.
 */
public final class NameCount {
    public final String count;

    public NameCount(String count) {
        this.count = count;
    }
}
