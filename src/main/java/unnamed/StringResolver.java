/*
 * Declares a lookup of a string by id with a caller-supplied fallback.
 */
package unnamed;

public interface StringResolver {
    String getString(String id, String fallback);
}
