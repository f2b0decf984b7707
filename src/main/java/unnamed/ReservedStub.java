/*
 * Empty final class with no members, carrying only two annotations.
 */
package unnamed;

@HostApi
@InternalApi
public final class ReservedStub {
}
