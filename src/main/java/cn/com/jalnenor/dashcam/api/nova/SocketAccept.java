/*
 * Parses an XML string into an object of the given class with the Simple XML Persister;
 * AnnotationStrategy lets converter annotations on that class apply.
 */
package cn.com.jalnenor.dashcam.api.nova;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.convert.AnnotationStrategy;
import org.simpleframework.xml.core.Persister;

public class SocketAccept {

    /**
     * 解析xml
     */
    public static Object getXMLObject(String xml, Class<?> clazz) {
        AnnotationStrategy strategy = new AnnotationStrategy();
        Serializer serializer = new Persister(strategy);
        Object object = null;
        // A failed read prints the stack trace and returns null, so callers must check before
        // casting.
        try {
            object = serializer.read(clazz, xml);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }

}
