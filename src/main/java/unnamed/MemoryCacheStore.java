package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import android.graphics.Bitmap;

import coil.memory.MemoryCache;

/**
 * Contract for a bitmap memory cache keyed by coil's MemoryCache.Key: store, look up, remove,
 * clear and trim entries, and check whether a bitmap can be reused.
 */
public interface MemoryCacheStore {
    public abstract void trimMemory(int i);
    public abstract void clear();
    public abstract boolean remove(@NonNull MemoryCache.Key key);
    @Nullable
    public abstract CachedBitmaps.MemoryCacheValue get(@NonNull MemoryCache.Key key);
    public abstract boolean isReusable(@NonNull Bitmap bitmap);
    public abstract void put(@NonNull MemoryCache.Key key, @NonNull Bitmap bitmap, boolean flag, int i);
}
