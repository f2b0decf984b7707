/*
 * Maps the running app's package name to a fixed Profile that says which camera protocol numbers
 * the app supports and which device-name lists go with each protocol. getProfile compares
 * Context.getPackageName() against several names, first by exact equality and then through h.T2,
 * and returns one of seven static Profile instances, falling back to DEFAULT_PROFILE. A Profile's
 * lists can then be read directly or through getDevicesForProtocol, which turns a protocol number
 * into the matching list. The profiles are built once at class initialization and every call
 * shares them through the INSTANCE singleton.
 */
package unnamed;

import android.content.Context;

import java.util.List;
import java.util.Set;

import kotlin.collections.h0;
import kotlin.collections.j;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.h;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 设备配置文件
 */
public final class DeviceProfiles {

    /**
     * Protocol numbers used as keys in supportedProtocols; they are not consecutive (2 and 5 are
     * unused here), and getDevicesForProtocol repeats them as literals, so a change to one value
     * must be made in both places.
     */
    private static final int PROTOCOL_HAISI = 0;
    private static final int PROTOCOL_NOVATEK = 1;
    private static final int PROTOCOL_GS = 3;
    private static final int PROTOCOL_YIZHI = 4;
    private static final int PROTOCOL_JIELI = 6;

    /**
     * Single shared instance; the private constructor below leaves it as the only way to reach
     * getProfile.
     */
    @NotNull
    public static final DeviceProfiles INSTANCE = new DeviceProfiles();
    private DeviceProfiles() {
    }

    /**
     * 设备配置
     */
    @NotNull
    private static final Profile HAISI_NOVATEK_YIZHI_PROFILE = new Profile(
        h0.u(PROTOCOL_HAISI, PROTOCOL_NOVATEK, PROTOCOL_YIZHI),
        j.O("D600 Pro", "D600Pro"),
        j.O("V300", "V100", "V820", "V620", "V630", "LD06", "D200"),
        j.H(),
        j.O("LD4K", "V670"),
        null,
        32,
        null
    );

    /**
     * 设备配置
     */
    @NotNull
    private static final Profile HAISI_NOVATEK_GS_YIZHI_PROFILE = new Profile(
        h0.u(PROTOCOL_HAISI, PROTOCOL_NOVATEK, PROTOCOL_GS, PROTOCOL_YIZHI),
        j.O("D600 Pro", "D600Pro", "PG17PRO", "T650"),
        j.O(
            "DYDC34K", "DREAME-V820-5G",
            "V630", "V820",
            "AZDOME-M650-",
            "AZDOME-M660-",
            "AZDOME-M660Max-",
            "M550Max_",
            "M01 Pro",
            "M17 Max",
            "AZDOME-M550Ultra",
            "AZDOME-M580Pro",
            "AZDOME-M580-",
            "V620S_"
        ),
        j.O("AZDOME-S58", "S58", "L450"),
        j.O("LD4K", "M350H", "M300", "M590Pro", "M550Pro", "M550Max", "PG17-MAX"),
        null,
        32,
        null
    );

    /**
     * 设备配置
     */
    @NotNull
    private static final Profile YIZHI_PROFILE = new Profile(
        h0.f(PROTOCOL_YIZHI),
        j.H(),
        j.H(),
        j.H(),
        j.O(
            "DT-4K2", "DTF-4K2"
        ),
        null,
        32,
        null
    );

    /**
     * 设备配置
     */
    @NotNull
    private static final Profile NOVATEK_YIZHI_PROFILE = new Profile(
        h0.u(PROTOCOL_NOVATEK, PROTOCOL_YIZHI),
        j.H(),
        j.O("V300", "V100"),
        j.H(),
        j.k("V670"),
        null,
        32,
        null
    );

    /**
     * 设备配置
     */
    @NotNull
    private static final Profile HAISI_NOVATEK_JIELI_YIZHI_PROFILE = new Profile(
        h0.u(PROTOCOL_HAISI, PROTOCOL_NOVATEK, PROTOCOL_JIELI, PROTOCOL_YIZHI),
        j.k("X10"),
        j.O("M2S", "M63S", "M2U"),
        j.H(),
        j.O("M500S", "HS880B-MAX", "HS880E Max", "GB-X10", "LNDU-M2I", "LNDU-M2J", "GB-X9"),
        j.O("M200", "M200L", "M2X", "LNDU-S1C_")
    );

    /**
     * Supports protocol 1 alone; like most profiles here it passes mask 32 with a null
     * jieliDevices, so that list comes from j.H() inside the mask-taking constructor.
     */
    @NotNull
    private static final Profile NOVATEK_PROFILE = new Profile(
        h0.f(PROTOCOL_NOVATEK),
        j.H(),
        j.k("PV-PRO"),
        j.H(),
        j.H(),
        null,
        32,
        null
    );

    /**
     * 设备配置
     */
    @NotNull
    private static final Profile DEFAULT_PROFILE = new Profile(
        h0.k(),
        j.H(),
        j.H(),
        j.H(),
        j.H(),
        null,
        32,
        null
    );

    /**
     * Returns one of the static Profile instances rather than building a new one, so every call
     * with the same package name yields the identical object.
     */
    @NotNull
    public final Profile getProfile(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");

        // Starts from DEFAULT_PROFILE, whose protocol set comes from h0.k() and whose lists come
        // from j.H(), so an unmatched package name still gets a non-null Profile.
        var profile = DEFAULT_PROFILE;
        String packageName = context.getPackageName();
        // Exact-name checks run first; Intrinsics.areEqual accepts a null packageName and simply
        // reports no match, so these branches never throw.
        if (Intrinsics.areEqual(packageName, "com.lingduiot.lndu")) {
            profile = HAISI_NOVATEK_YIZHI_PROFILE;
        } else if (Intrinsics.areEqual(packageName, "com.jalnenor.proviewcam")) {
            profile = NOVATEK_PROFILE;
        } else if (Intrinsics.areEqual(packageName, "com.directed.dtlinc")) {
            profile = YIZHI_PROFILE;
        } else if (Intrinsics.areEqual(packageName, "cn.com.jalnenor.dashcam") || Intrinsics.areEqual(packageName, "cn.com.jalnenor.dashcam.debug")) {
            profile = HAISI_NOVATEK_JIELI_YIZHI_PROFILE;
        } else {
            // Only reached when no exact name matched; Intrinsics.checkNotNull throws
            // NullPointerException if the platform returned null, before the name is handed to
            // h.T2.
            Intrinsics.checkNotNull(packageName);
            // The two h.T2 checks are tried in this order and the first that returns true wins; if
            // neither does, the default chosen above is kept.
            if (h.T2(packageName, "cn.com.jalnenor.azdome", false, 2, null)) {
                profile = HAISI_NOVATEK_GS_YIZHI_PROFILE;
            } else if (h.T2(packageName, "cn.com.jalnenor.lingdu", false, 2, null)) {
                profile = NOVATEK_YIZHI_PROFILE;
            }
        }

        return profile;
    }

    /**
     * Holds one app's protocol set plus a device-name list per protocol; every field is final and
     * checked non-null at construction, and the getters hand back the stored collections
     * themselves.
     */
    public static final class Profile {
        @NotNull
        private final Set<Integer> supportedProtocols;
        @NotNull
        private final List<String> haisiDevices;
        @NotNull
        private final List<String> novatekDevices;
        @NotNull
        private final List<String> gsDevices;
        @NotNull
        private final List<String> yizhiDevices;
        @NotNull
        private final List<String> jieliDevices;

        /**
         * Each checkNotNullParameter throws before any field is assigned, so a null argument
         * leaves no partly built Profile.
         */
        public Profile(@NotNull Set<Integer> supportedProtocols, @NotNull List<String> haisiDevices, @NotNull List<String> novatekDevices, @NotNull List<String> gsDevices, @NotNull List<String> yizhiDevices, @NotNull List<String> jieliDevices) {
            Intrinsics.checkNotNullParameter(supportedProtocols, "supportedProtocols");
            Intrinsics.checkNotNullParameter(haisiDevices, "haisiDevices");
            Intrinsics.checkNotNullParameter(novatekDevices, "novatekDevices");
            Intrinsics.checkNotNullParameter(gsDevices, "gsDevices");
            Intrinsics.checkNotNullParameter(yizhiDevices, "yizhiDevices");
            Intrinsics.checkNotNullParameter(jieliDevices, "jieliDevices");
            this.supportedProtocols = supportedProtocols;
            this.haisiDevices = haisiDevices;
            this.novatekDevices = novatekDevices;
            this.gsDevices = gsDevices;
            this.yizhiDevices = yizhiDevices;
            this.jieliDevices = jieliDevices;
        }

        // Bit 32 of mask means jieliDevices takes its default, an empty list
        public Profile(Set<Integer> supportedProtocols, List<String> haisiDevices, List<String> novatekDevices, List<String> gsDevices, List<String> yizhiDevices, List<String> jieliDevices, int mask, DefaultConstructorMarker marker) {
            // Only the 32 bit is examined, so the other mask bits and the marker are ignored;
            // every static profile except HAISI_NOVATEK_JIELI_YIZHI_PROFILE passes 32 with a null
            // jieliDevices, which is replaced here before the null check.
            this(supportedProtocols, haisiDevices, novatekDevices, gsDevices, yizhiDevices, (mask & 32) != 0 ? j.H() : jieliDevices);
        }

        /**
         * Each set bit keeps this profile's own value for that argument: 1 supportedProtocols, 2
         * haisi, 4 novatek, 8 gs, 16 yizhi, 32 jieli. For example, mask 62 keeps everything but
         * supportedProtocols; mask 0 uses all six arguments as given, and copy then null-checks
         * them.
         */
        public static /* synthetic */ Profile copy$default(Profile profile, Set supportedProtocols, List haisiDevices, List novatekDevices, List gsDevices, List yizhiDevices, List jieliDevices, int mask, Object marker) {
            if ((mask & 1) != 0) {
                supportedProtocols = profile.supportedProtocols;
            }
            if ((mask & 2) != 0) {
                haisiDevices = profile.haisiDevices;
            }
            if ((mask & 4) != 0) {
                novatekDevices = profile.novatekDevices;
            }
            if ((mask & 8) != 0) {
                gsDevices = profile.gsDevices;
            }
            if ((mask & 16) != 0) {
                yizhiDevices = profile.yizhiDevices;
            }
            if ((mask & 32) != 0) {
                jieliDevices = profile.jieliDevices;
            }
            return profile.copy(supportedProtocols, haisiDevices, novatekDevices, gsDevices, yizhiDevices, jieliDevices);
        }

        /**
         * component1 through component6 return the fields in constructor order, so positional
         * destructuring lines up with the argument order of the constructor and copy.
         */
        @NotNull
        public final Set<Integer> component1() {
            return this.supportedProtocols;
        }

        @NotNull
        public final List<String> component2() {
            return this.haisiDevices;
        }

        @NotNull
        public final List<String> component3() {
            return this.novatekDevices;
        }

        @NotNull
        public final List<String> component4() {
            return this.gsDevices;
        }

        @NotNull
        public final List<String> component5() {
            return this.yizhiDevices;
        }

        @NotNull
        public final List<String> component6() {
            return this.jieliDevices;
        }

        /**
         * Builds a new Profile around the given collections; called with this profile's own fields
         * it yields an object equal to this one, since equals compares all six fields.
         */
        @NotNull
        public final Profile copy(@NotNull Set<Integer> supportedProtocols, @NotNull List<String> haisiDevices, @NotNull List<String> novatekDevices, @NotNull List<String> gsDevices, @NotNull List<String> yizhiDevices, @NotNull List<String> jieliDevices) {
            Intrinsics.checkNotNullParameter(supportedProtocols, "supportedProtocols");
            Intrinsics.checkNotNullParameter(haisiDevices, "haisiDevices");
            Intrinsics.checkNotNullParameter(novatekDevices, "novatekDevices");
            Intrinsics.checkNotNullParameter(gsDevices, "gsDevices");
            Intrinsics.checkNotNullParameter(yizhiDevices, "yizhiDevices");
            Intrinsics.checkNotNullParameter(jieliDevices, "jieliDevices");
            return new Profile(supportedProtocols, haisiDevices, novatekDevices, gsDevices, yizhiDevices, jieliDevices);
        }

        /**
         * Compares the six fields in declaration order with Intrinsics.areEqual, so two profiles
         * built from equal sets and lists are equal even when they are distinct objects.
         */
        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Profile)) {
                return false;
            }
            var profile = (Profile) other;

            if (!Intrinsics.areEqual(this.supportedProtocols, profile.supportedProtocols)) {
                return false;
            }

            if (!Intrinsics.areEqual(this.haisiDevices, profile.haisiDevices)) {
                return false;
            }

            if (!Intrinsics.areEqual(this.novatekDevices, profile.novatekDevices)) {
                return false;
            }

            if (!Intrinsics.areEqual(this.gsDevices, profile.gsDevices)) {
                return false;
            }

            if (!Intrinsics.areEqual(this.yizhiDevices, profile.yizhiDevices)) {
                return false;
            }

            if (!Intrinsics.areEqual(this.jieliDevices, profile.jieliDevices)) {
                return false;
            }

            return true;
        }

        @NotNull
        public final List<String> getGsDevices() {
            return this.gsDevices;
        }

        @NotNull
        public final List<String> getHaisiDevices() {
            return this.haisiDevices;
        }

        @NotNull
        public final List<String> getJieliDevices() {
            return this.jieliDevices;
        }

        @NotNull
        public final List<String> getNovatekDevices() {
            return this.novatekDevices;
        }

        @NotNull
        public final Set<Integer> getSupportedProtocols() {
            return this.supportedProtocols;
        }

        @NotNull
        public final List<String> getYizhiDevices() {
            return this.yizhiDevices;
        }

        /**
         * Folds the six field hashes left to right with multiplier 31, covering exactly the fields
         * equals compares, so equal profiles hash alike; overflow simply wraps.
         */
        @Override
        public int hashCode() {
            int result = this.supportedProtocols.hashCode();
            return (((((((((result * 31) + this.haisiDevices.hashCode()) * 31) + this.novatekDevices.hashCode()) * 31) + this.gsDevices.hashCode()) * 31) + this.yizhiDevices.hashCode()) * 31) + this.jieliDevices.hashCode();
        }

        @NotNull
        @Override
        public String toString() {
            return "Profile(supportedProtocols=" + this.supportedProtocols + ", haisiDevices=" + this.haisiDevices + ", novatekDevices=" + this.novatekDevices + ", gsDevices=" + this.gsDevices + ", yizhiDevices=" + this.yizhiDevices + ", jieliDevices=" + this.jieliDevices + ")";
        }

        /**
         * Returns the device list for the given protocol, or null for an unknown protocol.
         */
        @Nullable
        public final List<String> getDevicesForProtocol(int protocol) {
            // Starts at null so a protocol with no branch, such as 2, 5 or any negative number,
            // falls through and returns null.
            List<String> list = null;
            // These literals mirror the outer PROTOCOL_ constants; for example protocol 3 returns
            // gsDevices. A list is returned whether or not the protocol is in supportedProtocols,
            // so DEFAULT_PROFILE still answers protocol 1 with its novatekDevices.
            if (protocol == 0) {
                list = this.haisiDevices;
            } else if (protocol == 1) {
                list = this.novatekDevices;
            } else if (protocol == 3) {
                list = this.gsDevices;
            } else if (protocol == 4) {
                list = this.yizhiDevices;
            } else if (protocol == 6) {
                list = this.jieliDevices;
            }
            return list;
        }
    }

}
