/*
 * Type permission that accepts only array classes, exposed as a shared INSTANCE.
 */
package unnamed;

public class ArrayClassPermission implements TypePermission {
    static Class arrayClassCache;
    public static final TypePermission INSTANCE = new ArrayClassPermission();

    /**
     * Loads a class by name and turns a missing class into an unchecked NoClassDefFoundError that
     * carries the original exception as its cause.
     */
    static Class rethrowingForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }

    @Override
    public boolean allows(Class cls) {
        // Null and any non-array class give false, while String[].class or int[].class give true.
        return cls != null && cls.isArray();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        Class<?> cls = obj.getClass();
        Class cached = arrayClassCache;
        if (cached == null) {
            cached = ArrayClassPermission.class;
            arrayClassCache = cached;
        }
        return cls == cached;
    }

    @Override
    public int hashCode() {
        return 13;
    }
}
