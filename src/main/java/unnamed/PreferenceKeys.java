package unnamed;

/**
 * Keys of values kept in the app's preferences.
 */
public class PreferenceKeys {
    /** URL of the splash advertisement picture last received from the server. */
    public static final String AD_URL = "AD_URL";
}
