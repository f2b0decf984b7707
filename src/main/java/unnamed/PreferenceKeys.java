package unnamed;

/**
 * Keys of values kept in the app's preferences.
 */
public class PreferenceKeys {
    /** URL of the splash advertisement picture last received from the server. */
    public static final String AD_URL = "AD_URL";

    /** Contact name and phone sent along with a feedback form. */
    public static final String CONTACT_NAME_KEY = "contact_name";
    public static final String CONTACT_PHONE_KEY = "contact_phone";
}
