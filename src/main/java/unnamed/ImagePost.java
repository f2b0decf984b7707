package unnamed;

import java.util.List;

/**
 * The image addresses of one post.
 */
public class ImagePost {
    private final List<String> images;

    public ImagePost(List<String> images) {
        this.images = images;
    }

    public List<String> getImages() {
        return images;
    }
}
