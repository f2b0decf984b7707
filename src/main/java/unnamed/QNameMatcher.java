/*
 * Tests whether the current XML element, from a stream reader or from an event, has a given
 * qualified name. Both paths build or take a QName and compare it with equals, which checks
 * namespace URI and local part but not prefix.
 */
package unnamed;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamReader;

public class QNameMatcher implements XmlStreamMatcher, EventMatcher {

    private QName qName;

    public QNameMatcher(QName qName){
        this.qName = qName;
    }

    @Override
    public boolean matchesReader(XMLStreamReader reader) {
        if (reader.isStartElement() || reader.isEndElement()) {
            QName name = new QName(reader.getNamespaceURI(), reader.getLocalName());
            if (qName.equals(name))
                return true;
        }
        return false;
    }

    @Override
    public boolean matchesEvent(XmlStreamEvents event) {
        // Only standalone or hasNext events are examined; any other event returns false.
        if (event.isStandalone() || event.hasNext()) {
            QName name;
            if (event.isStandalone())
                name = ((XmlElementReader)event).getName();
            else
                name = ((XmlEndElement)event).getName();

            if (qName.equals(name))
                return true;
        }
        return false;
    }
}
