/*
 * A Future for the result that is also an ImageTarget receiving it.
 */
package unnamed;

import java.util.concurrent.Future;

public interface ResultFuture<R> extends Future<R>, ImageTarget<R> {
}
