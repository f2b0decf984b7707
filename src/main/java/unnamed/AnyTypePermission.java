/*
 * Permission that allows every class, and counts as equal only to an object whose exact runtime
 * class is the one named by the string it loads. That class is looked up by name on the first
 * non-null comparison and cached in a static field for later calls. hashCode is a constant.
 */
package unnamed;

public class AnyTypePermission implements TypePermission {
    public static final TypePermission INSTANCE = new AnyTypePermission();
    /**
     * Null until equals first needs it; filled once the class is found by name.
     */
    static Class anyTypeClass;

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

    @Override
    public boolean allows(Class cls) {
        // Returns true for every argument, including null.
        return true;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj != null) {
            Class<?> type = obj.getClass();
            Class anyType = anyTypeClass;
            if (anyType == null) {
                try {
                    // If the class is missing, the NoClassDefFoundError below wraps the
                    // ClassNotFoundException as its cause.
                    anyType = Class.forName("com.thoughtworks.xstream.security.AnyTypePermission");
                    anyTypeClass = anyType;
                } catch (ClassNotFoundException e) {
                    throw sneakyThrow(new NoClassDefFoundError().initCause(e));
                }
            }
            // Identity check, so subclasses of the loaded class do not match.
            if (type == anyType) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        return 3;
    }
}
