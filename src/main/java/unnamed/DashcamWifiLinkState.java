/*
 * Immutable value holding deviceSn, an optional wifiSsid, a linked flag and an int status, with
 * component accessors, copy, equality, hashing and a string form. Only deviceSn is checked for
 * null, in both the constructor and copy. Two instances are equal exactly when all four fields
 * match, with a null wifiSsid compared as a regular value.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import kotlin.jvm.internal.Intrinsics;

public final class DashcamWifiLinkState {
	@NonNull
	private final String deviceSn;

	@Nullable
	private final String wifiSsid;
	private final boolean linked;
	private final int status;

	public DashcamWifiLinkState(@NonNull String deviceSn, @Nullable String wifiSsid, boolean linked, int status) {
		Intrinsics.checkNotNullParameter(deviceSn, "deviceSn");
		this.deviceSn = deviceSn;
		this.wifiSsid = wifiSsid;
		this.linked = linked;
		this.status = status;
	}

	/**
	 * Bits in mask choose which arguments are replaced by instance's own fields: 1 for deviceSn, 2
	 * for wifiSsid, 4 for linked and 8 for status. For example, mask 5 keeps deviceSn and linked
	 * from instance and takes wifiSsid and status from the arguments.
	 */
	public static DashcamWifiLinkState copy(DashcamWifiLinkState instance, String deviceSn, String wifiSsid, boolean linked, int status, int mask, Object handler) {
		if ((mask & 1) != 0) {
			deviceSn = instance.deviceSn;
		}

		if ((mask & 2) != 0) {
			wifiSsid = instance.wifiSsid;
		}

		if ((mask & 4) != 0) {
			linked = instance.linked;
		}

		if ((mask & 8) != 0) {
			status = instance.status;
		}

		return instance.copy(deviceSn, wifiSsid, linked, status);
	}

	@NonNull
	public final String component1() {
		return this.deviceSn;
	}

	@Nullable
	public final String component2() {
		return this.wifiSsid;
	}

	public final boolean component3() {
		return this.linked;
	}

	public final int component4() {
		return this.status;
	}

	@NonNull
	public final String getDeviceSn() {
		return this.deviceSn;
	}

	@Nullable
	public final String getWifiSsid() {
		return this.wifiSsid;
	}

	public final boolean isLinked() {
		return this.linked;
	}

	public final int getStatus() {
		return this.status;
	}

	@NonNull
	public final DashcamWifiLinkState copy(@NonNull String deviceSn, @Nullable String wifiSsid, boolean linked, int status) {
		Intrinsics.checkNotNullParameter(deviceSn, "deviceSn");
		return new DashcamWifiLinkState(deviceSn, wifiSsid, linked, status);
	}

	@Override
	@NonNull
	public String toString() {
		// Labels read wifiSSID and isLinked, not the field names, so anything matching this text
		// must use these spellings.
		return "DashcamWifiLinkState(deviceSn=" + this.deviceSn + ", wifiSSID=" + this.wifiSsid + ", isLinked=" + this.linked + ", status=" + this.status + ")";
	}

	@Override
	public int hashCode() {
		// Fields are combined in declaration order with factor 31, and a null wifiSsid contributes
		// 0. For example, deviceSn hash h, a null ssid, linked false (Boolean.hashCode gives 1237)
		// and status 0 give ((h*31+0)*31+1237)*31+0, wrapping on int overflow.
		int result = this.deviceSn.hashCode();
		String ssid = this.wifiSsid;
		int ssidHash = 0;
		if (ssid != null) {
			ssidHash = ssid.hashCode();
		}

		result = (result * 31 + ssidHash) * 31 + Boolean.hashCode(this.linked);
		result = result * 31 + Integer.hashCode(this.status);
		return result;
	}

	@Override
	public boolean equals(@Nullable Object other) {
		// Identity returns true at once; otherwise the other object must be a DashcamWifiLinkState
		// whose fields all match, with Intrinsics.areEqual also covering a null wifiSsid on either
		// side.
		if (this != other) {
			if (other instanceof DashcamWifiLinkState) {
				DashcamWifiLinkState state = (DashcamWifiLinkState) other;
				if (Intrinsics.areEqual(this.deviceSn, state.deviceSn) && Intrinsics.areEqual(this.wifiSsid, state.wifiSsid) && this.linked == state.linked && this.status == state.status) {
					return true;
				}
			}

			return false;
		} else {
			return true;
		}
	}
}
