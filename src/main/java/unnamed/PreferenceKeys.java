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

    /** Name (SSID) and firmware version of the dashcam last connected. */
    public static final String deviceNameKey = "device_name";
    public static final String firmwareVersionKey = "firmware_version";

    /** Brand of the dashcam last connected, taken from its SSID or its model. */
    public static String deviceBrand = "";
}
