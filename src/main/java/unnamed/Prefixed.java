/*
 * An XmlAttribute that also exposes a prefix, a secondary name and an enabled flag.
 */
package unnamed;

public interface Prefixed extends XmlAttribute {
    String getPrefix();

    String getName3();

    boolean isEnabled();
}
