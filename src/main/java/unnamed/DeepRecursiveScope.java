/*
 * Abstract scope for heap-based recursion. callRecursive and invoke take a continuation, and
 * invokeUnsupported rejects invoking a function directly inside the scope.
 */
package unnamed;

import kotlin.DeprecationLevel;

@g99(version = "1.7")
@uta(markerClass = {kotlin.c.class})
@nj8
public abstract class DeepRecursiveScope<T, R> {
    // The marker argument is ignored; this just runs the private no-argument constructor.
    public DeepRecursiveScope(dy1 marker) {
        this();
    }

    @t52(message = "'invoke' should not be called from DeepRecursiveScope. Use 'callRecursive' to do recursion in the heap instead of the call stack.", level = DeprecationLevel.ERROR, replaceWith = @lg8(expression = "this.callRecursive(value)", imports = {}))
    @r17
    public final Void invokeUnsupported(@r17 nr1<?, ?> function, @a67 Object value) {
        // Checks the receiver is non-null, then always throws UnsupportedOperationException.
        vv4.p(function, "<this>");
        throw new UnsupportedOperationException("Should not be called from DeepRecursiveScope");
    }

    @a67
    public abstract <U, S> Object callRecursive(@r17 nr1<U, S> function, U value, @r17 we1<? super S> continuation);

    @a67
    public abstract Object invoke(T value, @r17 we1<? super R> continuation);

    private DeepRecursiveScope() {
    }
}
