package unnamed;

/**
 * Stateless singleton. The private constructor makes instance the only object.
 */
public final class Holder {
    @NonNull2
    public static final Holder instance = new Holder();

    private Holder() {
    }
}
