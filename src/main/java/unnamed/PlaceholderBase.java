/*
 * Non-abstract subclass of AbstractBase that declares no members of its own.
 */
package unnamed;

public class PlaceholderBase extends AbstractBase {
}
