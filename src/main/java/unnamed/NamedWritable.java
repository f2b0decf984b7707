/*
 * Base for named expressions whose subclasses supply write to print themselves to a PrintWriter.
 * Identity rests on the name alone.
 */
package unnamed;

import java.io.IOException;
import java.io.PrintWriter;

public abstract class NamedWritable implements Expression {
    public String name;

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof NamedWritable)) {
            return false;
        }
        NamedWritable namedWritable = (NamedWritable) obj;
        String str = this.name;
        if (str == null) {
            return namedWritable.name == null;
        }
        return str.equals(namedWritable.name);
    }

    @Override
    public int hashCode() {
        String str = this.name;
        // A null name hashes to 0, matching the null case in equals.
        return str == null ? 0 : str.hashCode();
    }

    @Override
    public abstract void write(PrintWriter printWriter) throws IOException;
}
