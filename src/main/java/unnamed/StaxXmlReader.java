/*
 * Adapts a StAX XMLStreamReader to the pull-reader base by answering its hooks. nextEventType
 * collapses StAX events into small codes, readCurrentName maps the element QName through the
 * registry, and text and attributes are read straight from the stream reader. Checked
 * XMLStreamException is rethrown as XStream's unchecked StreamException. Every constructor funnels
 * into the one that calls moveDown after setting both fields.
 */
package unnamed;

import com.thoughtworks.xstream.io.StreamException;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

public class StaxXmlReader extends PullReaderBase {

    private final QNameRegistry nameMapper;
    private final XMLStreamReader reader;

    public StaxXmlReader(QNameRegistry qNameMap, XMLStreamReader reader) {
        this(qNameMap, reader, new DefaultXmlSettings());
    }

    public StaxXmlReader(QNameRegistry qNameMap, XMLStreamReader reader, TextTransformer settings) {
        super(settings);
        nameMapper = qNameMap;
        this.reader = reader;
        // Both fields are set first, so any call moveDown makes back into the overrides here finds
        // the reader and name mapper ready.
        moveDown();
    }

    public StaxXmlReader(QNameRegistry qNameMap, XMLStreamReader reader, XmlNameReplacer replacer) {
        // The cast selects the TextTransformer constructor; without it, overload resolution would
        // pick this same constructor, a recursive invocation Java rejects at compile time.
        this(qNameMap, reader, (TextTransformer) replacer);
    }

    @Override
    public void addLineNumber(ParamMap pool) {
        pool.add("line number", String.valueOf(reader.getLocation().getLineNumber()));
    }

    @Override
    public void close() {
        try {
            reader.close();
        } catch (XMLStreamException e) {
            // close declares no checked exception, so XMLStreamException must be wrapped.
            throw new StreamException(e);
        }
    }

    @Override
    public String getAttribute(String name) {
        // A null namespace URI makes StAX match the local name in any namespace; the name is
        // encoded first, mirroring the decoding in getAttributeName.
        return reader.getAttributeValue(null, encodeAttribute(name));
    }

    @Override
    public int getAttributeCount() {
        return reader.getAttributeCount();
    }

    @Override
    public String getAttributeName(int index) {
        // Only the local name is read, so any namespace prefix is dropped before decoding.
        return decodeAttribute(reader.getAttributeLocalName(index));
    }

    @Override
    public String getAttributeValueAt(int index) {
        return reader.getAttributeValue(index);
    }

    @Override
    protected String readCurrentName() {
        QName qname = reader.getName();
        return nameMapper.getPrefixFor(qname);
    }

    // Event codes: 1 start, 2 end, 3 text, 4 comment, 0 anything else.
    @Override
    protected int nextEventType() {
        try {
            // Document start and end fold into the element start and end codes. Unlisted events
            // such as SPACE, PROCESSING_INSTRUCTION or DTD yield 0, so ignorable whitespace is not
            // reported as text.
            switch (reader.next()) {
            case XMLStreamReader.START_ELEMENT:
            case XMLStreamReader.START_DOCUMENT:
                return 1;
            case XMLStreamReader.END_ELEMENT:
            case XMLStreamReader.END_DOCUMENT:
                return 2;
            case XMLStreamReader.CHARACTERS:
            case XMLStreamReader.CDATA:
                return 3;
            case XMLStreamReader.COMMENT:
                return 4;
            }
            return 0;
        } catch (XMLStreamException e) {
            throw new StreamException(e);
        }
    }

    @Override
    protected String getText() {
        // StAX allows getText only in text-bearing states, which include every event mapped to 3
        // or 4; on a start element it throws IllegalStateException.
        return reader.getText();
    }
}
