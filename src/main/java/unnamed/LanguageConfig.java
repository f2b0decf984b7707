/*
 * A single eagerly created shared instance holds one changeable language name, which starts as
 * "Java".
 */
package unnamed;

public class LanguageConfig {
    private static final LanguageConfig INSTANCE = new LanguageConfig();
    private String language = "Java";

    /**
     * Package-private, so code in the same package can still create extra instances.
     */
    LanguageConfig() {
    }

    public static LanguageConfig getInstance() {
        return INSTANCE;
    }

    public String getLanguage() {
        return this.language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
