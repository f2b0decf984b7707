/*
 * Mutable start-tag node holding a qualified name, a list of attributes, a list of namespace
 * declarations and an optional parent that answers namespace prefix lookups. Both lists start null
 * and are created on first add, and the getters return EmptyIterator.INSTANCE while a list is
 * null. writeStartTag serializes the tag as name, then namespaces, then attributes, each separated
 * by a space.
 */
package unnamed;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamException;

public class XmlElement extends XmlNode implements XmlElementReader {
    private NamespaceContextHolder parent;
    private List namespaces;
    private List attributes;

    /**
     * Skips initialize(), so the event type stays unset and no name is given.
     */
    public XmlElement() {
    }

    public XmlElement(QName tag) {
        super(tag);
        this.initialize();
    }

    /**
     * Copies the reader's name, attributes and namespaces into new lists; each attribute must be
     * an XmlAttribute and each namespace a Prefixed, or the casts throw.
     */
    public XmlElement(XmlElementReader element) {
        super(element.getName());
        this.initialize();
        this.setName(element.getName());
        Iterator iter = element.getAttributes();

        Object obj;
        while(iter.hasNext()) {
            obj = iter.next();
            this.addAttribute((XmlAttribute)obj);
        }

        element.getNamespaces();
        iter = element.getNamespaces();

        while(iter.hasNext()) {
            obj = iter.next();
            this.addNamespace((Prefixed)obj);
        }

    }

    /**
     * Sets the event type to 1; called by the QName and copy constructors.
     */
    protected void initialize() {
        this.setEventType(1);
    }

    /**
     * Empties the lists in place rather than dropping them, and detaches the parent, so later
     * prefix lookups return null.
     */
    public void clear() {
        if (this.attributes != null) {
            this.attributes.clear();
        }

        if (this.namespaces != null) {
            this.namespaces.clear();
        }

        if (this.parent != null) {
            this.parent = null;
        }

    }

    /**
     * Keeps the given list itself, so later addAttribute and clear calls change the caller's list.
     */
    public void setAttributes(List attributes) {
        this.attributes = attributes;
    }

    public void setParent(NamespaceContextHolder parent) {
        this.parent = parent;
    }

    @Override
    public Iterator getAttributes() {
        return this.attributes == null ? EmptyIterator.INSTANCE : this.attributes.iterator();
    }

    @Override
    public Iterator getNamespaces() {
        return this.namespaces == null ? EmptyIterator.INSTANCE : this.namespaces.iterator();
    }

    @Override
    public NamespaceContextHolder getNamespaceContext2() {
        return this.parent;
    }

    /**
     * Linear scan returning the first attribute whose QName equals attr; null input, an empty list
     * or no match give null.
     */
    @Override
    public XmlAttribute getAttribute(QName attr) {
        if (attr == null) {
            return null;
        }

        Iterator iter = this.getAttributes();

        XmlAttribute xa;

        do {
            if (!iter.hasNext()) {
                return null;
            }

            xa = (XmlAttribute)iter.next();
        } while(!xa.getName().equals(attr));

        return xa;
    }

    @Override
    public String getNamespaceUri(String prefix) {
        // Asks only the parent; namespaces declared on this element are not consulted, and with no
        // parent every prefix gives null.
        return this.parent == null ? null : this.parent.getNamespaceUri(prefix);
    }

    /**
     * Duplicates are kept; nothing checks for an attribute of the same name.
     */
    public void addAttribute(XmlAttribute attr) {
        if (this.attributes == null) {
            this.attributes = new ArrayList();
        }

        this.attributes.add(attr);
    }

    public void addNamespace(Prefixed namespace) {
        if (this.namespaces == null) {
            this.namespaces = new ArrayList();
        }

        this.namespaces.add(namespace);
    }

    @Override
    public String toString() {
        // Lists attributes before namespaces, the reverse of writeStartTag, so this text is not
        // the serialized form.
        String result = "<" + this.getQualifiedName();
        Iterator iter = this.getAttributes();

        while(iter.hasNext()) {
            result = result + " " + iter.next().toString();
        }

        iter = this.getNamespaces();

        while(iter.hasNext()) {
            result = result + " " + iter.next().toString();
        }

        result = result + ">";
        return result;
    }

    @Override
    protected void writeStartTag(Writer writer) throws IOException, XMLStreamException {
        // Writes character codes: 60 is '<', 58 ':', 32 a space, 62 '>'; tag a:b gives "<a:b", and
        // an empty or null prefix gives "<b".
        writer.write(60);
        QName tag = this.getName();
        String prefix = tag.getPrefix();
        if (prefix != null && prefix.length() > 0) {
            writer.write(prefix);
            writer.write(58);
        }

        writer.write(tag.getLocalPart());
        Iterator iter = this.getNamespaces();

        XmlNamedEvents ge;
        while(iter.hasNext()) {
            writer.write(32);
            // Every namespace and attribute entry must be an XmlNamedEvents here, or the cast
            // throws ClassCastException mid-write.
            ge = (XmlNamedEvents)iter.next();
            ge.writeTo(writer);
        }

        iter = this.getAttributes();

        while(iter.hasNext()) {
            writer.write(32);
            ge = (XmlNamedEvents)iter.next();
            ge.writeTo(writer);
        }

        writer.write(62);
    }
}
