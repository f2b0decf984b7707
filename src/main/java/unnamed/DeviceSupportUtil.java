/*
 * Answers whether a device name matches the device lists in a context's profile from
 * DeviceProfiles. isDeviceSupported checks one given protocol, isKnownComponentSupported searches
 * every supported protocol and stops at the first match, and findMatchingProtocol picks the
 * protocol whose matching entry is longest. A match is an entry for which kotlin.text.h.Q2(name,
 * entry, true) returns true. Each method first returns early when kotlin.text.h.S1 is true for the
 * name, and the object keeps no state besides the shared INSTANCE.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlin.Pair;

@SourceDebugExtension("SMAP\nDeviceSupportUtil.kt\nKotlin\n*S Kotlin\n*F\n+ 1 DeviceSupportUtil.kt\ncom/blackview/fourth/middleware/DeviceSupportUtil\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,78:1\n1360#2:79\n1446#2,2:80\n766#2:82\n857#2,2:83\n1549#2:85\n1620#2,3:86\n1448#2,3:89\n766#2:93\n857#2,2:94\n1549#2:96\n1620#2,3:97\n1747#2,3:100\n1747#2,2:103\n1747#2,3:105\n1749#2:108\n1#3:92\n*S KotlinDebug\n*F\n+ 1 DeviceSupportUtil.kt\ncom/blackview/fourth/middleware/DeviceSupportUtil\n*L\n20#1:79\n20#1:80,2\n22#1:82\n22#1:83,2\n23#1:85\n23#1:86,3\n20#1:89,3\n26#1:93\n26#1:94,2\n26#1:96\n26#1:97,3\n49#1:100,3\n66#1:103,2\n68#1:105,3\n66#1:108\n*E\n")
public final class DeviceSupportUtil {

    @NonNull
    private static final String TAG = "DeviceSupportUtil";

    /**
     * Single shared instance; the private constructor keeps others from being made.
     */
    @NonNull
    public static final DeviceSupportUtil INSTANCE = new DeviceSupportUtil();

    private DeviceSupportUtil() {
    }

    /**
     * Returns true only when the protocol is in the profile's supported set and some device entry
     * for it matches the model; an exception thrown while reading the profile or matching is
     * logged and yields false.
     */
    public final boolean isDeviceSupported(@NonNull Context context, int protocol, @NonNull String model) {
        boolean blank;
        boolean matched;
        boolean supported = false;
        Intrinsics.p(context, "context");
        Intrinsics.p(model, "model");
        // When h.S1 is true for the model, the method logs and returns false before reading the
        // profile.
        blank = kotlin.text.h.S1(model);
        if (blank) {
            Log.e(TAG, "model \u4e3a\u7a7a\uff0c\u65e0\u6cd5\u5224\u65ad\u8bbe\u5907\u652f\u6301\u6027");
            return false;
        }
        try {
            DeviceProfiles.Profile profile = DeviceProfiles.INSTANCE.getProfile(context);
            // A protocol outside the supported set returns false without its device list being
            // asked for.
            if (!profile.getSupportedProtocolsList().contains(Integer.valueOf(protocol))) {
                Log.d(TAG, "\u534f\u8bae\u4e0d\u652f\u6301: package=" + context.getPackageName() + " protocol=" + protocol);
                return false;
            }
            List<String> devicesForProtocol = profile.getDevicesForProtocol(protocol);
            // A null or empty device list leaves nothing to match, so the result is false.
            if (devicesForProtocol == null || devicesForProtocol.isEmpty()) {
                Log.d(TAG, "\u65e0\u5339\u914d\u7684\u534f\u8bae\u7c7b\u578b: protocol=" + protocol);
                return false;
            }
            Iterable iterable = (Iterable) devicesForProtocol;
            boolean isCollection = iterable instanceof Collection;
            if (!isCollection || !((Collection) iterable).isEmpty()) {
                Iterator it = iterable.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    // The scan stops at the first entry for which h.Q2 is true; entry order
                    // affects only how long the scan runs.
                    matched = kotlin.text.h.Q2(model, (String) it.next(), true);
                    if (matched) {
                        supported = true;
                        break;
                    }
                }
            }
            LogHelper.INSTANCE.logInfo("DeviceSupportUtil package=" + context.getPackageName() + " ssid=" + model + " protocol=" + protocol + " supported=" + supported);
            return supported;
        } catch (Exception e) {
            // Catching Exception covers failures from getProfile and the list calls, so callers
            // get false instead of an exception.
            Log.e(TAG, "isDeviceSupported error > protocol=" + protocol + ", model=" + model, e);
            return false;
        }
    }

    /**
     * Returns true when any device entry of any supported protocol matches the model, with no
     * protocol given; failures are logged through LogHelper and yield false.
     */
    public final boolean isKnownComponentSupported(@NonNull Context context, @NonNull String model) {
        boolean blank;
        boolean matched;
        Intrinsics.p(context, "context");
        Intrinsics.p(model, "model");
        blank = kotlin.text.h.S1(model);
        if (blank) {
            return false;
        }
        try {
            DeviceProfiles.Profile profile = DeviceProfiles.INSTANCE.getProfile(context);
            Set<Integer> supportedProtocolsList = profile.getSupportedProtocolsList();
            boolean supported = false;
            if (!(supportedProtocolsList instanceof Collection) || !supportedProtocolsList.isEmpty()) {
                Iterator<Integer> it = supportedProtocolsList.iterator();
                loop0: while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    // Protocols whose device list is null are skipped instead of ending the
                    // search.
                    List<String> devicesForProtocol = profile.getDevicesForProtocol(((Number) it.next()).intValue());
                    if (devicesForProtocol != null) {
                        Iterable iterable = (Iterable) devicesForProtocol;
                        boolean isCollection = iterable instanceof Collection;
                        if (!isCollection || !((Collection) iterable).isEmpty()) {
                            Iterator deviceIterator = iterable.iterator();
                            while (true) {
                                if (!deviceIterator.hasNext()) {
                                    break;
                                }
                                matched = kotlin.text.h.Q2(model, (String) deviceIterator.next(), true);
                                if (matched) {
                                    supported = true;
                                    // Breaking out of both loops ends the search at the first
                                    // match across all protocols.
                                    break loop0;
                                }
                            }
                        }
                    }
                }
            }
            LogHelper.INSTANCE.logInfo("DeviceSupportUtil known component check ssid=" + model + " supported=" + supported);
            return supported;
        } catch (Exception e) {
            LogHelper.INSTANCE.logError("DeviceSupportUtil known component check failed ssid=" + model + " err=" + e.getMessage());
            return false;
        }
    }

    /**
     * Returns the supported protocol whose matching device entry is longest, or null when h.S1 is
     * true for the ssid or no entry matches. For example, if protocol 1 has a matching entry of
     * length 2 and protocol 2 one of length 4, the pairs are (1,2) and (2,4), the maximum length
     * is 4, and only protocol 2 goes on to the final j.a2 and j.k5 calls. Unlike the other two
     * checks, this method does not catch exceptions from getProfile.
     */
    @Nullable
    public final Integer findMatchingProtocol(@NonNull Context context, @NonNull String ssid) {
        boolean blank;
        boolean matched;
        Comparable maxLength;
        Intrinsics.p(context, "context");
        Intrinsics.p(ssid, "ssid");
        blank = kotlin.text.h.S1(ssid);
        if (blank) {
            return null;
        }
        DeviceProfiles.Profile profile = DeviceProfiles.INSTANCE.getProfile(context);
        Iterable<Integer> supportedProtocols = profile.getSupportedProtocolsList();
        ArrayList matches = new ArrayList();
        Iterator protocolIterator = supportedProtocols.iterator();
        while (protocolIterator.hasNext()) {
            int protocol = ((Number) protocolIterator.next()).intValue();
            List<String> devicesForProtocol = profile.getDevicesForProtocol(protocol);
            // A null device list is replaced by the value of j.H() before the scan below.
            if (devicesForProtocol == null) {
                devicesForProtocol = kotlin.collections.j.H();
            }
            Iterable iterable = (Iterable) devicesForProtocol;
            ArrayList matchingDevices = new ArrayList();
            Iterator deviceIterator = iterable.iterator();
            while (deviceIterator.hasNext()) {
                Object device = deviceIterator.next();
                matched = kotlin.text.h.Q2(ssid, (String) device, true);
                if (matched) {
                    matchingDevices.add(device);
                }
            }
            Iterable<String> matchingIterable = matchingDevices;
            ArrayList pairs = new ArrayList(kotlin.collections.j.b0(matchingIterable, 10));
            Iterator matchIterator = matchingIterable.iterator();
            while (matchIterator.hasNext()) {
                // pairs the protocol with the length of the matched device name
                pairs.add(TuplesKt.to(Integer.valueOf(protocol), Integer.valueOf(((String) matchIterator.next()).length())));
            }
            kotlin.collections.j.r0(matches, pairs);
        }
        Iterator pairIterator = matches.iterator();
        // Finds the largest length among all pairs; a later pair replaces the current maximum only
        // when it is strictly longer.
        if (pairIterator.hasNext()) {
            Object next = ((Pair) pairIterator.next()).getSecond();
            while (true) {
                maxLength = (Comparable) next;
                if (!pairIterator.hasNext()) {
                    break;
                }
                Comparable comparable = (Comparable) ((Pair) pairIterator.next()).getSecond();
                if (maxLength.compareTo(comparable) < 0) {
                    next = comparable;
                    maxLength = comparable;
                }
            }
        } else {
            // No pairs means nothing matched for any protocol, so the method ends with null below.
            maxLength = null;
        }
        if (maxLength != null) {
            int maxValue = ((Number) maxLength).intValue();
            ArrayList longestMatches = new ArrayList();
            Iterator matchPairIterator = matches.iterator();
            while (matchPairIterator.hasNext()) {
                Object pair = matchPairIterator.next();
                // Keeps every pair whose length equals the maximum, so several protocols can tie
                // at this point.
                if (((Number) ((Pair) pair).getSecond()).intValue() == maxValue) {
                    longestMatches.add(pair);
                }
            }
            Iterable longestIterable = longestMatches;
            ArrayList protocols = new ArrayList(kotlin.collections.j.b0(longestIterable, 10));
            Iterator longestIterator = longestIterable.iterator();
            while (longestIterator.hasNext()) {
                protocols.add(Integer.valueOf(((Number) ((Pair) longestIterator.next()).getFirst()).intValue()));
            }
            // The tied protocols' numbers, in the order they were collected, go through j.a2 and
            // then j.k5 to give the returned Integer.
            return (Integer) kotlin.collections.j.k5(kotlin.collections.j.a2(protocols));
        }
        return null;
    }
}
