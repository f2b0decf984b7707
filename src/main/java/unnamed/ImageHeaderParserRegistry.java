/*
 * Collects Glide image header parsers in registration order, allowing duplicates.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.ImageHeaderParser;

import java.util.ArrayList;
import java.util.List;

public final class ImageHeaderParserRegistry {
    private final List<ImageHeaderParser> parsers = new ArrayList();

    public synchronized void register(@NonNull ImageHeaderParser imageHeaderParser) {
        this.parsers.add(imageHeaderParser);
    }

    @NonNull
    public synchronized List<ImageHeaderParser> getParsers() {
        // Returns the internal list itself, so later registrations show up in it and the lock
        // covers only this call.
        return this.parsers;
    }
}
