/*
 * LruCache2 of Resource values keyed by CacheKey that measures each entry by the resource's own
 * size. It shrinks on memory-trim signals and reports evicted resources to one settable removal
 * listener.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.ComponentCallbacks2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ResourceMemoryCache extends LruCache2<CacheKey, Resource<?>> implements ResourceListener {
	private ResourceListener.RemovalListener listener;
	
	public ResourceMemoryCache(long size) {
		super(size);
	}
	
	@Override
	@SuppressLint("InlinedApi")
	public void trimMemory(int level) {
		// Background-or-higher levels empty the cache; UI-hidden and above, or running-critical,
		// trim it to half its maximum; milder running levels change nothing.
		if(level >= ComponentCallbacks2.TRIM_MEMORY_BACKGROUND) {
			clearMemory();
		} else if(level >= ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN
		|| level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL) {
			trimToSize(getMaxSize() / 2L);
		}
	}
	
	@Override
	public void setListener(@NonNull RemovalListener listener) {
		this.listener = listener;
	}
	
	@Override
	protected int getItemSize(@Nullable Resource<?> item) {
		// A null item falls back to the base class size.
		if(item == null) {
			return super.getItemSize(item);
		} else {
			return item.getSize();
		}
	}
	
	@Override
	protected void onItemEvicted(@NonNull CacheKey key, @Nullable Resource<?> oldValue) {
		if(listener != null && oldValue != null) {
			listener.onResourceRemoved(oldValue);
		}
	}
}
