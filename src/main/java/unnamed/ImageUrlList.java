package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The image addresses of one post, handed to a nine-image grid.
 */
public class ImageUrlList {

    private final List<String> urls;

    public ImageUrlList(List<String> urls) {
        this.urls = urls != null ? urls : new ArrayList<String>();
    }

    public List<String> getUrls() {
        return urls;
    }
}
