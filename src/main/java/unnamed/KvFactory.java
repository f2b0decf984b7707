/*
 * Dependency-injection factory that builds a KvHandler from four providers. get asks each provider
 * for a value at call time and passes the four to newInstance, so every call yields a new
 * KvHandler. create is a static equivalent of the constructor.
 */
package unnamed;

/**
 * A {@link Factory} for creating instances of {@link KvHandler}.
 */
@ScopeMarker
@QualifierMarker
@RepeatableAnnotation
public final class KvFactory implements Factory<KvHandler> {
    private final Provider3<ZmRepository> zmProvider;
    private final Provider3<AsDependency> asProvider;
    private final Provider3<EvDependency> evProvider;
    private final Provider3<HfDependency> hfProvider;

    public KvFactory(Provider3<ZmRepository> zmProvider, Provider3<AsDependency> asProvider, Provider3<EvDependency> evProvider, Provider3<HfDependency> hfProvider) {
        this.zmProvider = zmProvider;
        this.asProvider = asProvider;
        this.evProvider = evProvider;
        this.hfProvider = hfProvider;
    }

    public static KvFactory create(Provider3<ZmRepository> zmProvider, Provider3<AsDependency> asProvider, Provider3<EvDependency> evProvider, Provider3<HfDependency> hfProvider) {
        return new KvFactory(zmProvider, asProvider, evProvider, hfProvider);
    }

    public static KvHandler newInstance(ZmRepository zm, AsDependency as, EvDependency ev, HfDependency hf) {
        return new KvHandler(zm, as, ev, hf);
    }

    @Override // Factory
    public KvHandler get() {
        // Providers are queried on each call in the order zm, as, ev, hf, and nothing is cached.
        return newInstance(this.zmProvider.get(), this.asProvider.get(), this.evProvider.get(), this.hfProvider.get());
    }
}
