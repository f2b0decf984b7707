/*
 * Converts java.lang.reflect.Field objects to and from two child nodes. The "name" node holds the
 * member name as mapped by memberMapper, and the "clazz" node holds the declaring class as turned
 * to text by mapper. Unmarshalling reads both children, reverses both mappings and looks the field
 * up on the declaring class. canConvert accepts only the Field class, which is resolved once and
 * cached in a static.
 */
package unnamed;

import com.thoughtworks.xstream.converters.ConversionException;

import java.lang.reflect.Field;

public class FieldConverter implements ComponentInstance {

    private final Converter2 mapper;
    private final Mapper memberMapper;

    protected FieldConverter(Converter2 mapper, Mapper memberMapper) {
        this.mapper = mapper;
        this.memberMapper = memberMapper;
    }

    public FieldConverter(ClassLoader classLoader) {
        this(new ClassLoaderHolder(classLoader));
    }

    /**
     * One ClassLoaderHolder is shared by both the class-name converter and the member mapper.
     */
    public FieldConverter(ClassLoaderHolder mapper) {
        this(new ClassNameConverter(mapper), new ClassLoaderMapper(mapper));
    }

    @Override
    public void marshal(Object source, HierarchicalStreamWriter writer, MarshallingContext context) {
        Field field = (Field) source;
        String fieldName =  memberMapper.serializedMember(field.getDeclaringClass(), field.getName());

        writer.startNode("name");
        writer.setValue(fieldName);
        writer.endNode();

        writer.startNode("clazz");
        Class declaringClass = field.getDeclaringClass();
        writer.setValue(mapper.toString(declaringClass));
        writer.endNode();
    }

    @Override
    public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context) {
        String fieldName = null;
        String className = null;
        // Stops once both children are seen or the children run out, so their order doesn't matter
        // and other child names are skipped. A missing child leaves its value null for the
        // mappers.
        while ((fieldName == null || className == null) && reader.hasMoreChildren()) {
            reader.moveDown();
            if (reader.getNodeName().equals("name")) {
                fieldName = reader.getValue();
            } else if (reader.getNodeName().equals("clazz")) {
                className = reader.getValue();
            }
            reader.moveUp();
        }

        Class definedIn = (Class) mapper.fromString(className);
        String realName = memberMapper.realMember(definedIn, fieldName);
        try {
            // getDeclaredField finds only fields declared on that exact class, not inherited ones;
            // a miss is rethrown as ConversionException.
            return definedIn.getDeclaredField(realName);
        } catch (NoSuchFieldException e) {
            throw new ConversionException(e);
        }
    }

    static Class fieldType;

    @Override
    public boolean canConvert(Class type) {
        // Concurrent first calls may each do the lookup, but all store the same Class.
        final Class typeClass = fieldType != null ? fieldType : (fieldType = lookupReflectionObject("java.lang.reflect.Field"));
        return type == typeClass;
    }

    static Class lookupReflectionObject(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            // A missing class is turned into NoClassDefFoundError, with the original exception
            // kept as its cause.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
}
