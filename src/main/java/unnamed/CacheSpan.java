/*
 * Abstract cache entry built from a key, file, temp file, optional tag and version, with a shared
 * same-span test.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;

public abstract class CacheSpan
{
    public static final File EMPTY_FILE = new File("");
    public static final String EMPTY_KEY = "";
    
    /**
     * Checks run in order: different or empty keys, or this span's file equal to EMPTY_FILE, give
     * false; equal temp files then give true; otherwise the files must match and both tags must be
     * non-null and equal, so two null tags do not match.
     */
    public boolean isSameSpan(final CacheSpan other) {
        boolean sameTag = false;
        if (!this.getKey().equals(other.getKey())) {
            return false;
        }
        if (this.getKey().equals("")) {
            return false;
        }
        if (this.getFile().equals(CacheSpan.EMPTY_FILE)) {
            return false;
        }
        if (this.getTempFile().equals(other.getTempFile())) {
            return true;
        }
        if (!this.getFile().equals(other.getFile())) {
            return false;
        }
        final String tag = this.getTag();
        final String otherTag = other.getTag();
        if (otherTag != null && tag != null && otherTag.equals(tag)) {
            sameTag = true;
        }
        return sameTag;
    }
    
    @Nullable
    public abstract String getTag();
    
    public abstract int getVersion();
    
    @NonNull
    public abstract File getFile();
    
    @NonNull
    protected abstract File getTempFile();
    
    @NonNull
    public abstract String getKey();
}
