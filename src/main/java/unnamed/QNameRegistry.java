/*
 * Two-way map between string keys, such as class names from registerClass, and XML qualified
 * names. Registration fills both maps under the instance lock, and lookups fall back to defaults
 * when a map is absent or lacks the entry.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.xml.namespace.QName;

public class QNameRegistry {
    private Map qnamesByKey;
    private Map prefixesByName;
    private String prefix = "";
    private String namespaceUri = "";

    public String getNamespaceUri() {
        return namespaceUri;
    }

    public String getPrefix() {
        return prefix;
    }


    /**
     * Returns the key registered for qname, or its local part when none is.
     */
    public String getPrefixFor(QName qname) {
        String prefix = null;
        if (prefixesByName != null) {
            prefix = (String) prefixesByName.get(qname);
        }
        if (prefix == null) {
            prefix = qname.getLocalPart();
        }
        return prefix;
    }

    /**
     * An unregistered key yields a new QName in the current namespace and prefix, e.g. key Foo
     * under uri U and prefix p gives {U}p:Foo.
     */
    public QName getQName(String key) {
        QName answer = null;
        if (qnamesByKey != null) {
            answer = (QName) qnamesByKey.get(key);
        }
        if (answer == null) {
            answer = new QName(namespaceUri, key, prefix);
        }
        return answer;
    }

    public synchronized void registerClass(QName name, Class type) {
        registerMapping(name, type.getName());
    }

    /**
     * Re-mapping a key leaves the old reverse entry: mapping Q1 to a, then Q2 to a, makes
     * getQName(a) return Q2 while getPrefixFor(Q1) still returns a.
     */
    public synchronized void registerMapping(QName name, String key) {
        if (qnamesByKey == null) {
            qnamesByKey = Collections.synchronizedMap(new HashMap());
        }
        if (prefixesByName == null) {
            prefixesByName = Collections.synchronizedMap(new HashMap());
        }
        qnamesByKey.put(key, name);
        prefixesByName.put(name, key);
    }

    public void setNamespaceUri(String namespaceUri) {
        this.namespaceUri = namespaceUri;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }
}
