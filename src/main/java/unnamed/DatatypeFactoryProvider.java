/*
 * Builds a DatatypeFactory, returning null instead of throwing when no implementation can be
 * configured.
 */
package unnamed;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;

class DatatypeFactoryProvider {
    DatatypeFactory createDatatypeFactory() {
        try {
            return DatatypeFactory.newInstance();
        } catch (DatatypeConfigurationException e) {
            return null;
        }
    }
}
