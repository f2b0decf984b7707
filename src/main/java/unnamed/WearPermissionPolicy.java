/*
 * Answers whether a permission is granted and whether it may be requested. isGranted asks the
 * PermissionStateProvider. canRequest checks the two flags set in the constructor: only on a
 * device that is not a wear device, and with the nearby-never-for-location flag off, does it need
 * the DeviceInfoProvider to report nearby as available. In any other case it returns true.
 */
package unnamed;

import android.annotation.TargetApi;

/** Permission policy driven by the wear-device and nearby-location flags. */
@TargetApi(31)
public class WearPermissionPolicy implements PermissionPolicy {

  private final DeviceInfoProvider deviceInfoProvider;
  private final PermissionStateProvider permissionStateProvider;
  private final boolean isWearDevice;
  private final boolean nearbyNeverForLocationFlag;

  @zn4
  WearPermissionPolicy(
      DeviceInfoProvider deviceInfoProvider,
      PermissionStateProvider permissionStateProvider,
      @gs6("android-wear") boolean isWearDevice,
      @gs6("nearby-permission-never-for-location") boolean nearbyNeverForLocationFlag) {
    this.deviceInfoProvider = deviceInfoProvider;
    this.permissionStateProvider = permissionStateProvider;
    this.isWearDevice = isWearDevice;
    this.nearbyNeverForLocationFlag = nearbyNeverForLocationFlag;
  }

  private boolean needsLocationPermission() {
    return !isWearDevice && !nearbyNeverForLocationFlag;
  }

  @Override
  public boolean isGranted() {
    return permissionStateProvider.isPermissionGranted();
  }

  @Override
  public boolean canRequest() {
    if (needsLocationPermission()) {
      return deviceInfoProvider.isNearbyAvailable();
    }
    return true;
  }
}
