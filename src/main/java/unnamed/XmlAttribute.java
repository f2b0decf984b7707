package unnamed;

import javax.xml.namespace.QName;

/**
 * Represents an attribute of an xml element.
 */
public interface XmlAttribute extends XmlStreamEvents {
	/**
	 * @return attribute qualified name
	 */
	public QName getName();

	/**
	 * @return attribute value
	 */
	public String getValue();

	/**
	 * Returns the attribute's type name, alongside its qualified name and value.
	 */
	public String getTypeName();

	/**
	 * @return <code>true</code> if specified
	 */
	public boolean isSpecified();
}
