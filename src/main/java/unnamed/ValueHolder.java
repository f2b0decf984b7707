/*
 * Wraps one fixed value that get returns on every call, serving as both a Factory and a Provider.
 * of rejects null through Checks2. ofNullable maps null to a single shared empty holder whose get
 * returns null.
 */
package unnamed;

/** ValueHolder{@link Factory} where {@link #get()} will always return the same instance. */
@SuppressWarnings("unchecked")
public final class ValueHolder<T> implements Factory<T>, Provider<T> {

    /**
     * Shared by all type parameters. The unchecked cast in emptyInstance holds because this holder
     * only ever returns null.
     */
    private static final ValueHolder<Object> empty = new ValueHolder<>(null);

    @SuppressWarnings("unchecked")
    public static <T> Factory<T> of(T value) {
        return new ValueHolder<>(Checks2.checkNotNull(value, "instance cannot be null"));
    }

    public static <T> Factory<T> ofNullable(T value) {
        return value == null ? emptyInstance() : new ValueHolder<>(value);
    }

    private static <T> ValueHolder<T> emptyInstance() {
        return (ValueHolder<T>) empty;
    }

    private final T value;

    private ValueHolder(T value) {
        this.value = value;
    }

    @Override
    public T get() {
        return value;
    }
}
