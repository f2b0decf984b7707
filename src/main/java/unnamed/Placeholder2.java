/*
 * Package-private final class with no members beyond the default constructor.
 */
package unnamed;

final class Placeholder2 {

}
