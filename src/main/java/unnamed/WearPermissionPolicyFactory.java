/*
 * Dagger-generated factory for WearPermissionPolicy. It holds four providers, and get pulls a
 * current value from each one at call time and passes them to the policy's constructor. create
 * builds the factory from providers, while newInstance builds a policy directly from plain values.
 */
package unnamed;

@ScopeMetadata
@QualifierMetadata("bleshadow.javax.inject.Named")
@DaggerGenerated
public final class WearPermissionPolicyFactory implements Factory<WearPermissionPolicy> {
   private final Provider<DeviceInfoProvider> deviceInfoProvider;

   private final Provider<PermissionStateProvider> permissionStateProvider;

   private final Provider<Boolean> flagOneProvider;

   private final Provider<Boolean> flagTwoProvider;

   public WearPermissionPolicyFactory(Provider<DeviceInfoProvider> deviceInfo, Provider<PermissionStateProvider> permissionState,
      Provider<Boolean> flagOne, Provider<Boolean> flagTwo) {
      this.deviceInfoProvider = deviceInfo;
      this.permissionStateProvider = permissionState;
      this.flagOneProvider = flagOne;
      this.flagTwoProvider = flagTwo;
   }

   @Override
   public WearPermissionPolicy get() {
      // Each call reads every provider again. The two Boolean flags are unboxed, so a null from
      // either flag provider throws NullPointerException.
      return newInstance(deviceInfoProvider.get(), permissionStateProvider.get(), flagOneProvider.get(), flagTwoProvider.get());
   }

   public static WearPermissionPolicyFactory create(Provider<DeviceInfoProvider> deviceInfo,
      Provider<PermissionStateProvider> permissionState, Provider<Boolean> flagOne, Provider<Boolean> flagTwo) {
      return new WearPermissionPolicyFactory(deviceInfo, permissionState, flagOne, flagTwo);
   }

   public static WearPermissionPolicy newInstance(DeviceInfoProvider deviceInfo,
      PermissionStateProvider permissionState, boolean flagOne, boolean flagTwo) {
      return new WearPermissionPolicy(deviceInfo, permissionState, flagOne, flagTwo);
   }
}
