/*
 * Stateless singleton ValueFactory that stands for an absent value. It reports priority -1, and on
 * every call it builds a DefaultValueHolder from fixed arguments, ignoring the list it is given.
 */
package unnamed;

import java.util.List;

@StatelessType
public final class UnsetValue implements ValueFactory {
    @NeverNull
    public static final UnsetValue INSTANCE = new UnsetValue();

    private UnsetValue() {}

    @Override
    public int getPriority() {
        return -1;
    }

    @Override
    @MaybeNull
    public String describe() {
        return ValueFactory.DefaultImpls.describe(this);
    }

    @Override
    @NeverNull
    public ValueHolder create(@NeverNull List<? extends ValueFactory> list) {
        return new DefaultValueHolder(null, null, 2, null);
    }
}
