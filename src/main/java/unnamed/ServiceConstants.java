package unnamed;

public final class ServiceConstants {

    /**
     * Compared as exact strings, so sender and receiver must use identical text.
     */
    @NonNull2
    private static final String ACTION_BAZ = "com.example.dashcam.service.action.BAZ";

    @NonNull2
    private static final String EXTRA_PARAM1 = "com.example.dashcam.service.extra.PARAM1";

}
