/*
 * Finds the class an element maps to. The mapper's alias for the "resolves-to" system attribute is
 * read first, then the alias for "class", and with neither the element's own name is mapped.
 */
package unnamed;

public class AliasedClassResolver {

    public static String attributeForClass(AttributeReader reader, Mapper mapper) {
        String alias = mapper.aliasForSystemAttribute("resolves-to");
        // A null alias skips the read, so an unmapped system attribute counts the same as an
        // absent one.
        String attributeName = alias == null ? null : reader.getAttribute(alias);
        if (attributeName == null) {
            alias = mapper.aliasForSystemAttribute("class");
            if (alias != null) {
                attributeName = reader.getAttribute(alias);
            }
        }
        return attributeName;
    }

    public static Class realClassFor(AttributeReader reader,
                                     Mapper mapper) {
        // resolves-to attribute takes priority over class attribute.
        String attributeName = attributeForClass(reader, mapper);
        return attributeName == null ? mapper.realClass(reader.getName()) : mapper.realClass(attributeName);
    }

}
