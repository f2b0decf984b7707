package unnamed;

/**
 * Value whose resolution always fails with an exception.
 */
final class FailingPrefValue extends PrefBase {

    FailingPrefValue(String key, Boolean defaultValue) {
        super(key, defaultValue);
    }

    /**
     * Never returns a value. throw null raises a NullPointerException.
     */
    @Override
    protected final Object resolveValue(String key) {
        Preconditions2.checkNotNull(null);
        Boolean value = (Boolean) defaultValue;
        throw null;
    }
}
