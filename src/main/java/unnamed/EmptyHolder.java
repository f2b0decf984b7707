/*
 * A final, package-private class with no fields or methods of its own.
 */
package unnamed;

final class EmptyHolder {
}
