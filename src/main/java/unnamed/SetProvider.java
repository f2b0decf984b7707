/*
 * Wraps a Set as a Provider2. Each get() call returns ComponentRuntime.unwrapSet applied to that
 * set, and instances come only from of().
 */
package unnamed;

import java.util.Set;

final class SetProvider implements Provider2 {
    private final Set set;

    private SetProvider(Set set) {
        this.set = set;
    }

    public static Provider2 of(Set set) {
        return new SetProvider(set);
    }

    @Override
    public Object get() {
        return ComponentRuntime.unwrapSet(set);
    }
}
