package unnamed;

/**
 * Passes calls through to VersionInfo and ValueValidator.
 */
public class AppInfo {
    public String getVersionName() {
        return VersionInfo.VERSION_NAME;
    }

    public boolean isValid(String certificateHash) {
        return ValueValidator.isValid(certificateHash);
    }
}
