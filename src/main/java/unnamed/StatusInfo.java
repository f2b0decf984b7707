/*
 * Mutable status holder with a code, a level and an optional message; every public constructor
 * delegates to one private one.
 */
package unnamed;

public final class StatusInfo {
    public int code;
    public int level;
    public String message;

    public StatusInfo() {
        this(0, null, 0);
    }

    public StatusInfo(int code, int level) {
        this(code, null, level);
    }

    /**
     * Without a level argument, this form sets level to -1.
     */
    public StatusInfo(int code, String message) {
        this(code, message, -1);
    }

    private StatusInfo(int code, String message, int level) {
        super();
        this.code = code;
        this.level = level;
        this.message = message;
    }
}
