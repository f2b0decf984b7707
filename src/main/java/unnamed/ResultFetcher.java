/*
 * Joins ResultSource and Cancellable into one generic type that adds no members of its own.
 */
package unnamed;

public interface ResultFetcher<R> extends ResultSource<R>, Cancellable {}
