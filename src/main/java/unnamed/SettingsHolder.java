/*
 * Box subclass exposing a single id, computed once at class load by Box.Companion.idFor.
 * Companion.getId and getDefaultId return that same value.
 */
package unnamed;

public final class SettingsHolder extends Box {

    @KotlinNotNull
    public static final Companion Companion = new Companion(null);
    private static final int DEFAULT_ID = Box.Companion.idFor("");

    public static final class Companion {
        private Companion() {
        }

        public Companion(ConstructorMarker marker) {
            this();
        }

        public final int getId() {
            return SettingsHolder.getDefaultId();
        }
    }

    public static final int getDefaultId() {
        return DEFAULT_ID;
    }
}
