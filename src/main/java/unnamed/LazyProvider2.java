/*
 * Wraps a provider so that its value is computed on the first get and returned from a cache
 * afterward.
 */
package unnamed;

public final class LazyProvider2<T> implements Provider3<T> {
    private static final Object UNINITIALIZED = new Object();
    private volatile Object cached = UNINITIALIZED;
    private volatile Provider3<T> delegate;

    private LazyProvider2(Provider3<T> delegate) {
        this.delegate = delegate;
    }

    public static <P extends Provider3<T>, T> Provider3<T> provider(P delegate) {
        // Providers that are already LazyProvider2 or CachingProvider are returned unchanged,
        // which avoids a second wrapper.
        return ((delegate instanceof LazyProvider2) || (delegate instanceof CachingProvider)) ? delegate : new LazyProvider2<T>(Checks2.requireNonNull(delegate));
    }

    @Override // unnamed.Provider3
    public T get() {
        T result = (T) this.cached;
        if (result == UNINITIALIZED) {
            Provider3<T> localDelegate = this.delegate;
            // A null delegate means an earlier call already stored the value, so it is read back
            // from cached.
            if (localDelegate == null) {
                result = (T) this.cached;
            } else {
                result = localDelegate.get();
                this.cached = result;
                // Dropping the delegate releases it once the value is cached. A null result is
                // cached too, since only the sentinel means unset.
                this.delegate = null;
            }
        }
        return result;
    }
}
