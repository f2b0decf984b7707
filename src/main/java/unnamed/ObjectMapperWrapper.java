/*
 * Adapts a reflectively driven mapper class to Converter2 for exactly one target type. canConvert
 * compares classes by identity, so subclasses and superclasses of the target are not accepted.
 * serialize and deserialize pass straight through to the mapper, and the constructor passes on
 * whatever ReflectiveObjectMapper throws.
 */
package unnamed;

/**
 * A wrapper for an object mapper class.
 */
public class ObjectMapperWrapper implements Converter2 {
    private final ReflectiveObjectMapper converter;
    private final Class targetType;

    public ObjectMapperWrapper(Class objectMapperClass, Class targetType) throws Throwable {
        this.targetType = targetType;
        converter = new ReflectiveObjectMapper(objectMapperClass, 2, 5);
    }

    @Override
    public boolean canConvert(Class type) {
        return targetType == type;
    }

    @Override
    public String serialize(Object object) {
        return converter.writeValue(object);
    }

    @Override
    public Object deserialize(String str) {
        return converter.readValue(str);
    }
}
