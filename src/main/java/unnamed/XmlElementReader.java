/*
 * Read side of an XML element: its qualified name, its attributes looked up by QName or iterated,
 * and its namespaces.
 */
package unnamed;

import java.util.Iterator;

import javax.xml.namespace.QName;

public interface XmlElementReader extends XmlStreamEvents {
   String getNamespaceUri(String prefix);

   NamespaceContextHolder getNamespaceContext2();

   Iterator getNamespaces();

   QName getName();

   XmlAttribute getAttribute(QName name);

   Iterator getAttributes();
}
