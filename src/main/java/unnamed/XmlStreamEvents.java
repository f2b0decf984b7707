/*
 * Contract for one XML stream event. It offers type checks such as isStartElement, the event code,
 * name, location and namespace data, and writeTo, which writes the event to a Writer and may throw
 * XMLStreamException.
 */
package unnamed;

import java.io.Writer;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamException;

public interface XmlStreamEvents extends XmlEventBase {
  void writeTo(Writer writer) throws XMLStreamException;

  QName getName2();

  XmlEndElement getNamespaceContext();

  XmlElementReader getEntityReference();

  boolean isStartElement();

  boolean isEndElement();

  boolean isCharacters();

  boolean isEndDocument();

  boolean hasName();

  boolean hasNext();

  int getEventType();

  XmlLocation getLocation();

  boolean isStandalone();

  boolean hasText();

  boolean isAttribute();

  XmlNamespace getAttributes2();
}
