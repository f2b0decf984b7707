/*
 * Provider wrapper. Each get passes the wrapped provider to LazyFactory.create again and returns
 * the resulting ag5.
 */
package unnamed;

public final class LazyProvider<T> implements Provider3<ag5<T>> {
    private final Provider3<T> provider;

    private LazyProvider(Provider3<T> provider) {
        this.provider = provider;
    }

    public static <T> Provider3<ag5<T>> of(Provider3<T> provider) {
        return new LazyProvider<>(Checks2.checkNotNull(provider));
    }

    @Override
    public ag5<T> get() {
        return LazyFactory.create(provider);
    }

}
