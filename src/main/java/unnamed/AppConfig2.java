/*
 * Fixed build settings held as compile-time constants: a debug flag, an application id, a build
 * type and a config id.
 */
package unnamed;

public final class AppConfig2 {
    public AppConfig2() {
    }

    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.example.map";
    public static final String BUILD_TYPE = "release";
    public static final String CONFIG_ID = "123";
}
