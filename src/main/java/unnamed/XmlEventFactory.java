/*
 * An abstract factory for XML event objects: attributes, character data, comments, namespaces,
 * DTDs, entity references, document and element start and end events, and processing instructions.
 * Concrete factories are located through FactoryFinder by the two static methods, and each factory
 * method on an instance builds one event of its type. setLocation passes in an XmlLocation.
 */
package unnamed;

import java.util.Iterator;

import javax.xml.namespace.QName;
import javax.xml.stream.FactoryConfigurationError;

public abstract class XmlEventFactory {

    /**
     * Protected, so only subclasses create instances; callers go through newInstance or
     * newFactory.
     */
    protected XmlEventFactory() {
    }

    public static XmlEventFactory newInstance(String str, ClassLoader classLoader) throws FactoryConfigurationError {
        // Looks up the factory id given as str with the supplied class loader and names a fallback
        // implementation class; a result of any other type fails the cast with ClassCastException.
        return (XmlEventFactory) FactoryFinder.find(str, "com.bea.xml.stream.EventFactory", classLoader);
    }

    public static XmlEventFactory newFactory() throws FactoryConfigurationError {
        // The same lookup, using the standard StAX factory id and no class loader argument.
        return (XmlEventFactory) FactoryFinder.find("javax.xml.stream.XMLEventFactory", "com.bea.xml.stream.EventFactory");
    }

    public abstract XmlAttribute createAttribute(String str, String str2);

    public abstract XmlAttribute createAttribute(String str, String str2, String str3, String str4);

    public abstract XmlAttribute createAttribute(QName qName, String str);

    /**
     * createCData, createCharacters, createIgnorableSpace and createSpace all return XmlNamespace,
     * so callers get that type for every character-data event.
     */
    public abstract XmlNamespace createCData(String str);

    public abstract XmlNamespace createCharacters(String str);

    public abstract XmlComment createComment(String str);

    public abstract XmlEntityDeclaration createEntityReference(String str, DtdEntity dtdEntity);

    public abstract XmlDtd createDTD(String str);

    public abstract XmlNamespace createIgnorableSpace(String str);

    public abstract XmlNamespace createSpace(String str);

    public abstract Prefixed createNamespace(String str, String str2);

    public abstract Prefixed createNamespace(String str);

    public abstract XmlEndEvent createEndDocument();

    public abstract XmlStartDocument createStartDocument(String str);

    public abstract XmlStartDocument createStartDocument(String str, String str2);

    public abstract XmlStartDocument createStartDocument(String str, String str2, boolean z);

    public abstract XmlEndElement createEndElement(QName qName, Iterator it);

    public abstract XmlEndElement createEndElement(String str, String str2, String str3);

    public abstract XmlEndElement createEndElement(String str, String str2, String str3, Iterator it);

    public abstract XmlElementReader createStartElement(String str, String str2, String str3);

    public abstract XmlElementReader createStartElement(QName qName, Iterator it, Iterator it2);

    public abstract XmlElementReader createStartElement(String str, String str2, String str3, Iterator it, Iterator it2);

    public abstract XmlElementReader createStartElement(String str, String str2, String str3, Iterator it, Iterator it2, NamespaceContextHolder namespaceContextHolder);

    /**
     * The no-argument overload of createStartDocument, declared apart from the other three.
     */
    public abstract XmlStartDocument createStartDocument();

    public abstract XmlProcessingInstruction createProcessingInstruction(String str, String str2);

    public abstract void setLocation(XmlLocation xmlLocation);
}
