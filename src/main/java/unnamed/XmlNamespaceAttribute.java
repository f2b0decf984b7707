/*
 * Namespace declaration built on the ao attribute type with the name "xmlns". The one-argument
 * constructor makes a default declaration with an empty prefix; the two-argument one makes a
 * prefixed declaration. It reports event type 13, says it is not an attribute, and k returns the
 * namespace value taken from ao.
 */
package unnamed;

public class XmlNamespaceAttribute extends ao implements ns6 {
    boolean defaultNamespace;

    public XmlNamespaceAttribute(String p, String ns) {
        super("xmlns", p, ns);

        defaultNamespace = false;
    }

    @Override
    public boolean V() {
        return true;
    }

    @Override
    public int getEventType() {
        return 13;
    }

    @Override
    public String getPrefix() {
        // A default declaration always reports an empty prefix, whatever was passed to ao.
        if (defaultNamespace) {
            return "";
        }
        return super.X();
    }

    @Override
    public boolean isAttribute() {
        return false;
    }

    @Override
    public String k() {
        return super.getValue();
    }

    @Override
    public String toString() {
        // The default form prints xmlns='u'; the prefixed form prints xmlns:a='u' for prefix a and
        // namespace u.
        if (defaultNamespace) {
            return new StringBuffer()
                    .append("xmlns='")
                    .append(k())
                    .append("'").toString();
        }
        return new StringBuffer()
                .append("xmlns:")
                .append(getPrefix())
                .append("='")
                .append(k())
                .append("'").toString();
    }

    @Override
    public boolean x() {
        return defaultNamespace;
    }

    public XmlNamespaceAttribute(String ns) {
        // An empty string goes to ao in the prefix position, and the flag marks the declaration as
        // default.
        super("xmlns", "", ns);
        defaultNamespace = true;
    }
}
