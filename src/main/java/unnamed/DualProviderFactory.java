/*
 * Builds DataController instances by pulling one DataRepository and one PermissionPolicy from two
 * providers on each get call. create and the constructor only store the providers, while
 * newInstance constructs directly from ready dependencies without touching any provider.
 */
package unnamed;

@ScopeInfo
@QualifierInfo
@GeneratedCode
public final class DualProviderFactory implements InstanceFactory<DataController> {
    private final Provider3<DataRepository> firstProvider;
    private final Provider3<PermissionPolicy> secondProvider;

    public DualProviderFactory(final Provider3<DataRepository> firstProvider, final Provider3<PermissionPolicy> secondProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    public static DualProviderFactory create(final Provider3<DataRepository> firstProvider, final Provider3<PermissionPolicy> secondProvider) {
        return new DualProviderFactory(firstProvider, secondProvider);
    }

    public static DataController newInstance(final DataRepository dataRepository, final PermissionPolicy permissionPolicy) {
        return new DataController(dataRepository, permissionPolicy);
    }

    @Override
    public DataController get() {
        // Both providers are queried anew on every call, and each call returns a newly constructed
        // controller.
        return newInstance(firstProvider.get(), secondProvider.get());
    }
}
