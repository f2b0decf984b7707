package unnamed;

@ClassLevelMarker
@Generated
@Reusable
public final class ManagedService_Factory implements Factory<ManagedService> {
    private final Provider3<ServiceDependency> provider;

    public ManagedService_Factory(Provider3<ServiceDependency> provider3) {
        this.provider = provider3;
    }

    public static ManagedService_Factory create(Provider3<ServiceDependency> provider3) {
        return new ManagedService_Factory(provider3);
    }

    public static ManagedService newInstance(ServiceDependency dependency) {
        return new ManagedService(dependency);
    }

    @Override
    public ManagedService get() {
        return newInstance(this.provider.get());
    }
}
