/*
 * Wraps a single raw Class reference fixed at construction and returns it unchanged.
 */
package unnamed;

public class TypeHolder {
    private final Class type;
    public TypeHolder(Class type) {
        this.type = type;
    }

    public Class getType() {
        return type;
    }
}
