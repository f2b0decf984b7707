/*
 * Lookup that returns a ComponentInstance for a requested Class.
 */
package unnamed;

public interface ProviderLookup {
   ComponentInstance provide(Class type);
}
