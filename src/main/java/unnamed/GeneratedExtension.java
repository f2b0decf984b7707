/*
 * Empty generic type that pairs a container type bounded by ByteSource with a value type.
 */
package unnamed;

public
class GeneratedExtension<ContainingType extends ByteSource, Type> {
}
