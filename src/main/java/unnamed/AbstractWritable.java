/*
 * Base for Expression nodes that carry a ValueType; subclasses supply writeTo, while equality and
 * hashing here look at the type alone, with null allowed.
 */
package unnamed;

import java.io.IOException;
import java.io.PrintWriter;

public abstract class AbstractWritable implements Expression {

    public ValueType type;

    @Override
    public abstract void writeTo(PrintWriter printWriter) throws IOException;

    public AbstractWritable(ValueType type) {
        this.type = type;
    }

    /**
     * Without an argument the type starts as ValueType.DEFAULT rather than null.
     */
    public AbstractWritable() {
        this.type = ValueType.DEFAULT;
    }

    public ValueType getType() {
        return this.type;
    }

    public void setType(ValueType type) {
        this.type = type;
    }

    @Override
    public boolean equals(Object object) {
        if (object == this)
            return true;

        // The check is against AbstractWritable, not the runtime class, so instances of different
        // subclasses with equal types compare equal.
        if (!(object instanceof AbstractWritable)) {
            return false;
        }

        AbstractWritable abstractWritable = (AbstractWritable)object;
        // Two null types count as equal; a null on one side only does not.
        if (type == null) {
            if (abstractWritable.type != null) {
                return false;
            }
        } else {
            if (!type.equals((abstractWritable.type))) {
                return false;
            }
        }

        return true;
    }

    @Override
    public int hashCode() {
        // A null type hashes to 0, which keeps hashCode consistent with equals treating two nulls
        // as equal.
        return type == null ? 0 : type.hashCode();
    }

}
