/*
 * Permission that allows a Class when it is a primitive type other than void, or one of the eight
 * wrapper classes; null, void and everything else are refused. The Class objects for Void and for
 * the class compared in equals are loaded by name on first use and cached in static fields.
 */
package unnamed;

public class PrimitiveClassPermission implements ClassPermission {
   public static final ClassPermission INSTANCE = new PrimitiveClassPermission();
   static Class permissionClass;
   static Class voidClass;

   // Loads a class by name, turning a missing class into NoClassDefFoundError.
   static Class classForName(String name) {
      try {
         try {
            return Class.forName(name);
         } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError().initCause(e);
         }
      } catch (Throwable thrown) {
         // sneakyThrow rethrows the error unchanged without a checked-exception declaration; its
         // return type only lets the statement compile as a throw.
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public boolean allows(Class type) {
      if (type != null && type != Void.TYPE) {
         Class voidType = voidClass;
         if (voidType == null) {
            voidType = classForName("java.lang.Void");
            voidClass = voidType;
         }

         if (type != voidType && type.isPrimitive()) {
            return true;
         }
      }

      return isBoxed(type);
   }

   @Override
   public boolean equals(Object other) {
      boolean result;
      if (other != null) {
         Class otherClass = other.getClass();
         Class ownClass = permissionClass;
         if (ownClass == null) {
            ownClass = classForName("com.thoughtworks.xstream.security.PrimitiveTypePermission");
            permissionClass = ownClass;
         }

         // Equality holds only for an object whose class is exactly the one loaded by name, so
         // subclasses never match.
         if (otherClass == ownClass) {
            result = true;
            return result;
         }
      }

      result = false;
      return result;
   }

   @Override
   public int hashCode() {
      // A constant hash stays consistent with equals, since every equal object returns 7.
      return 7;
   }

   // True for the wrapper classes of the eight primitive types.
   private static boolean isBoxed(Class type) {
      return type == Boolean.class || type == Byte.class || type == Character.class || type == Short.class
            || type == Integer.class || type == Long.class || type == Float.class || type == Double.class;
   }

   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
