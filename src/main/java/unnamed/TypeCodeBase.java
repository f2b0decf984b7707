/*
 * Abstract BaseType subclass whose getTypeCode returns 9 unless a subclass overrides it.
 */
package unnamed;

public abstract class TypeCodeBase extends BaseType {
    @Override // unnamed.BaseType
    public int getTypeCode() {
        return 9;
    }
}
