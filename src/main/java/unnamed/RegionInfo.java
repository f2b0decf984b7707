package unnamed;

/**
 * One downloaded offline map region as the offline map pages show it: its name (the region's
 * metadata) and its size text.
 */
public class RegionInfo {
    private String name;
    private String size;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSize(String size) {
        this.size = size;
    }
}
