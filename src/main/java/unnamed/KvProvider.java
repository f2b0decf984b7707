/*
 * Stateless factory that returns a new KvValue on every get; the shared KvProvider is created when
 * instance() first loads InstanceHolder.
 */
package unnamed;

@ScopeMarker
@QualifierMarker
@RepeatableAnnotation
public final class KvProvider implements Factory<KvValue> {
    private static final class InstanceHolder {
        private static final KvProvider instance = new KvProvider();
    }

    public static KvProvider instance() {
        return InstanceHolder.instance;
    }

    public static KvValue createKv() {
        return new KvValue();
    }

    @Override // Factory
    public KvValue get() {
        return createKv();
    }
}
