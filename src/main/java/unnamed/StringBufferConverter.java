/*
 * Converts strings into StringBuffer objects and reports support only for the StringBuffer class,
 * which it loads by name once and keeps in a static field.
 */
package unnamed;

public class StringBufferConverter extends AbstractConverter {
   static Class stringBufferClass;

   // Loads a class by name, failing the way an unresolved class literal would.
   static Class loadClass(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException e) {
         throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
      }
   }

   @Override
   public Object parse(String value) {
      return new StringBuffer(value);
   }

   @Override
   public boolean isSupported(Class type) {
      Class cached = stringBufferClass;
      if (cached == null) {
         cached = stringBufferClass = loadClass("java.lang.StringBuffer");
      }

      // Identity comparison, so only the StringBuffer class itself is supported, since that class
      // is final.
      return type == cached;
   }
}
