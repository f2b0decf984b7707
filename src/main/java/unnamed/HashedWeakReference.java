/*
 * Weak reference that stores its referent's hashCode when built, so the value stays readable after
 * the referent is cleared; a null referent stores 0.
 */
package unnamed;

import androidx.annotation.Nullable;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public final class HashedWeakReference<T> extends WeakReference<T> {
	@DebugToggle
	public final int hash;
	
	public HashedWeakReference(T referent, @Nullable ReferenceQueue<T> queue) {
		super(referent, queue);
		this.hash = referent != null ? referent.hashCode() : 0;
	}
}
