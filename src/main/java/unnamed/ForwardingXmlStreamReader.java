/*
 * Passes each XmlEventSource call unchanged to a delegate and adds no behaviour of its own. The
 * delegate is given to the constructor or replaced later through setDelegate.
 */
package unnamed;

import javax.xml.stream.XMLStreamException;

public class ForwardingXmlStreamReader implements XmlEventSource {
    /**
     * Stays null until it is set. Every forwarding method dereferences it, so a call made before
     * then throws NullPointerException.
     */
    private XmlEventSource delegate;

    /**
     * Leaves the delegate null, so setDelegate must run before any forwarded call.
     */
    public ForwardingXmlStreamReader() {
    }

    public XmlEventSource getDelegate() {
        return delegate;
    }

    /**
     * The new delegate serves the next forwarded call; nothing is carried over from the previous
     * one.
     */
    public void setDelegate(XmlEventSource delegate) {
        this.delegate = delegate;
    }

    @Override
    public void close() throws XMLStreamException {
        delegate.close();
    }

    @Override
    public Object getProperty(String s) throws IllegalArgumentException {
        return delegate.getProperty(s);
    }

    @Override
    public boolean hasNext() {
        return delegate.hasNext();
    }

    @Override
    public String readElementText() throws XMLStreamException {
        return delegate.readElementText();
    }

    @Override
    public Object next() {
        return delegate.next();
    }

    @Override
    public XmlStreamEvents nextTag() throws XMLStreamException {
        return delegate.nextTag();
    }

    @Override
    public XmlStreamEvents nextEvent() throws XMLStreamException {
        return delegate.nextEvent();
    }

    @Override
    public XmlStreamEvents peek() throws XMLStreamException {
        return delegate.peek();
    }

    @Override
    public void remove() {
        delegate.remove();
    }

    public ForwardingXmlStreamReader(XmlEventSource delegate) {
        this.delegate = delegate;
    }
}
