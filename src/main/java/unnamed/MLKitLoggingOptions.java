/*
 * Immutable value object holding five ML Kit logging settings, each returned by one of the
 * overridden accessors a through e of d9c. equals and hashCode use the same five values, so equal
 * instances hash alike, and toString lists them by name.
 */
package unnamed;

import com.google.android.datatransport.Priority;

final class MLKitLoggingOptions extends d9c {
    private final String libraryName;
    private final int firelogEventType;
    private final boolean enableClearcut;
    private final boolean enableFirelog;
    private final Priority firelogEventPriority;

    MLKitLoggingOptions(String libraryName, boolean enableClearcut, boolean enableFirelog, Priority firelogEventPriority, int firelogEventType, v8c marker) {
        this.libraryName = libraryName;
        this.enableClearcut = enableClearcut;
        this.enableFirelog = enableFirelog;
        this.firelogEventPriority = firelogEventPriority;
        this.firelogEventType = firelogEventType;
    }

    @Override
    public final int e() {
        return this.firelogEventType;
    }

    @Override
    public final Priority d() {
        return this.firelogEventPriority;
    }

    @Override
    public final String a() {
        return this.libraryName;
    }

    @Override
    public final boolean b() {
        return this.enableClearcut;
    }

    @Override
    public final boolean c() {
        return this.enableFirelog;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Comparison goes through the other object's accessors, not its fields, so any d9c with
        // the same five values counts as equal.
        if (obj instanceof d9c) {
            d9c other = (d9c) obj;
            if (this.libraryName.equals(other.a()) && this.enableClearcut == other.b() && this.enableFirelog == other.c() && this.firelogEventPriority.equals(other.d()) && this.firelogEventType == other.e()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Each field is XORed in and multiplied by 1000003 in the order libraryName, clearcut,
        // firelog, priority, with event type XORed last; booleans contribute 1231 for true and
        // 1237 for false, the same values as Boolean.hashCode.
        return this.firelogEventType ^ (((((((((this.libraryName.hashCode() ^ 1000003) * 1000003) ^ (true != this.enableClearcut ? 1237 : 1231)) * 1000003) ^ (true != this.enableFirelog ? 1237 : 1231)) * 1000003) ^ this.firelogEventPriority.hashCode()) * 1000003));
    }

    @Override
    public final String toString() {
        String libraryName = this.libraryName;
        boolean enableClearcut = this.enableClearcut;
        boolean enableFirelog = this.enableFirelog;
        // String.valueOf writes "null" for a null priority instead of throwing.
        String priority = String.valueOf(this.firelogEventPriority);
        int eventType = this.firelogEventType;
        StringBuilder sb = new StringBuilder("MLKitLoggingOptions{libraryName=");
        sb.append(libraryName);
        sb.append(", enableClearcut=");
        sb.append(enableClearcut);
        sb.append(", enableFirelog=");
        sb.append(enableFirelog);
        sb.append(", firelogEventPriority=");
        sb.append(priority);
        sb.append(", firelogEventType=");
        sb.append(eventType);
        sb.append("}");
        return sb.toString();
    }
}
