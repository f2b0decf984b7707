package unnamed;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamException;

public abstract class AbstractXmlEvent implements XmlStreamEvents, XmlLocation {

    private String text;
    /**
     * -1 marks an event whose type was never set; none of the predicates below match it.
     */
    private int eventType = -1;
    /**
     * Line and column read -1 until their setters run, while the character offset reads 0.
     */
    private int lineNumber = -1;
    private int columnNumber = -1;
    private int characterOffset = 0;

    public AbstractXmlEvent() {
    }

    public AbstractXmlEvent(int eventType) {
        this.eventType = eventType;
    }


    /**
     * @param writer 将生成的xml文档的输出流
     * @throws XMLStreamException 当输出出现故障时
     */
    @Override
    public final void writeTo(Writer writer)
            throws XMLStreamException {
        // Only IOException is wrapped; an XMLStreamException thrown by writeContent passes through
        // unchanged.
        try {
            writeContent(writer);
        } catch (IOException ex) {
            throw new XMLStreamException(ex);
        }
    }

    protected abstract void writeContent(Writer writer) throws IOException,
            XMLStreamException;


    @Override
    public QName getName2() {
        return null;
    }

    @Override
    public XmlEndElement getNamespaceContext() {
        // The cast throws ClassCastException unless the concrete subclass also implements
        // XmlEndElement; getEntityReference and getAttributes2 cast the same way.
        return (XmlEndElement) this;
    }

    @Override
    public XmlElementReader getEntityReference() {
        return (XmlElementReader) this;
    }

    @Override
    public boolean isStartElement() {
        return eventType == 3;
    }

    @Override
    public boolean isEndElement() {
        return eventType == 8;
    }

    @Override
    public boolean isCharacters() {
        return eventType == 7;
    }

    @Override
    public boolean isEntityReference() {
        return eventType == 9;
    }

    @Override
    public boolean hasName() {
        return eventType == 13;
    }

    @Override
    public String getPrefix() {
        return null;
    }

    public String getText() {
        return text;
    }

    public String getVersion() {
        return null;
    }

    @Override
    public boolean hasNext() {
        return eventType == 2;
    }

    public String getEventTypeName() {
        return XmlEventTypes.nameOf(eventType);
    }

    public void reset() {

    }

    public void setCharacterOffset(int characterOffset) {
        this.characterOffset = characterOffset;
    }

    public void setColumnNumber(int columnNumber) {
        this.columnNumber = columnNumber;
    }

    @Override
    public int getColumnNumber() {
        return columnNumber;
    }

    @Override
    public int getEventType() {
        return eventType;
    }

    @Override
    public int getLineNumber() {
        return lineNumber;
    }

    @Override
    public XmlLocation getLocation() {
        // The event is its own location, so later position setters change what holders of the
        // returned object read.
        return this;
    }

    @Override
    public String getSystemId() {
        return null;
    }

    @Override
    public boolean isStandalone() {
        return eventType == 1;
    }

    protected void setEventType(int mType) {
        this.eventType = mType;
    }

    @Override
    public boolean hasText() {
        return eventType == 4;
    }

    public void setLineNumber(int lineNumber) {
        this.lineNumber = lineNumber;
    }

    @Override
    public boolean isAttribute() {
        return eventType == 10;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        // The 64 only sizes the initial buffer; longer output grows it.
        StringWriter strw = new StringWriter(64);
        try {
            writeTo(strw);
        } catch (XMLStreamException e) {
            // A write failure becomes text of the form "[ERROR: ...]", so toString returns a
            // string instead of throwing XMLStreamException.
            strw.write("[ERROR: ");
            strw.write(e.toString());
            strw.write("]");
        }

        return strw.toString();
    }

    @Override
    public XmlNamespace getAttributes2() {
        return (XmlNamespace) this;
    }

    @Override
    public int getCharacterOffset() {
        return characterOffset;
    }
}
