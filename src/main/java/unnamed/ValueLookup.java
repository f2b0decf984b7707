/*
 * Resolves a symbol name to its value as an Object.
 */
package unnamed;

public interface ValueLookup {
  Object get(String symbolName);
}
