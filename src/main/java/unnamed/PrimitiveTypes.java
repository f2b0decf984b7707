/*
 * Lookup tables that link each of the nine primitive types, void included, to its wrapper class,
 * its name and its descriptor letter. The tables are filled once in the static initializer.
 * Lookups return null, or char 0 in the case of getTypeChar, for any class or name outside these
 * nine.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class PrimitiveTypes {

  private static final Map primitiveToWrapper = new HashMap();

  private static final Map wrapperToPrimitive = new HashMap();
  private static final Map nameToType = new HashMap();
  /**
   * Maps each type to its descriptor letter, for example long to 'J' and boolean to 'Z'. void maps
   * to null.
   */
  private static final Map typeToChar = new HashMap();
  /**
   * Wrapper classes are cached here after the first lookup by name.
   */
  static Class byteClass;
  static Class characterClass;
  static Class shortClass;
  static Class integerClass;
  static Class longClass;
  static Class floatClass;
  static Class doubleClass;
  static Class booleanClass;
  static Class voidClass;

  static {
    // Each pair holds the primitive first and then its wrapper. The wrapper is resolved through
    // getClass and stored in its static field.
    Class[] primitiveType = {
      byte.class,
      byteClass == null ? (byteClass = getClass("java.lang.Byte")) : byteClass
    };
    Class[] primitiveType2 = {
      char.class,
      characterClass == null ? (characterClass = getClass("java.lang.Character")) : characterClass
    };
    Class[] primitiveType3 = {
      short.class,
      shortClass == null ? (shortClass = getClass("java.lang.Short")) : shortClass
    };
    Class[] primitiveType4 = {
      int.class,
      integerClass == null ? (integerClass = getClass("java.lang.Integer")) : integerClass
    };
    Class[] primitiveType5 = {
      long.class,
      longClass == null ? (longClass = getClass("java.lang.Long")) : longClass
    };
    Class[] primitiveType6 = {
      float.class,
      floatClass == null ? (floatClass = getClass("java.lang.Float")) : floatClass
    };
    Class[] primitiveType7 = {
      double.class,
      doubleClass == null ? (doubleClass = getClass("java.lang.Double")) : doubleClass
    };
    Class[] primitiveType8 = {
      boolean.class,
      booleanClass == null ? (booleanClass = getClass("java.lang.Boolean")) : booleanClass
    };
    Class[] primitiveType9 = {
      void.class,
      voidClass == null ? (voidClass = getClass("java.lang.Void")) : voidClass
    };
    Class[][] primitiveTypes = {
      primitiveType,
      primitiveType2,
      primitiveType3,
      primitiveType4,
      primitiveType5,
      primitiveType6,
      primitiveType7,
      primitiveType8,
      primitiveType9
    };

    // Indices match primitiveTypes, so entry i is the letter for primitiveTypes[i]. The final null
    // pairs with void.
    Character[] typeChars = {
      new Character('B'),
      new Character('C'),
      new Character('S'),
      new Character('I'),
      new Character('J'),
      new Character('F'),
      new Character('D'),
      new Character('Z'),
      null
    };

    // Fills all four maps in one pass. For example, i = 3 maps int to Integer, Integer to int,
    // "int" to int, and int to 'I'.
    for (int i = 0; i < primitiveTypes.length; i++) {
      Class primitiveType1 = primitiveTypes[i][0];
      Class wrapperType = primitiveTypes[i][1];
      primitiveToWrapper.put(primitiveType1, wrapperType);
      wrapperToPrimitive.put(wrapperType, primitiveType1);
      nameToType.put(primitiveType1.getName(), primitiveType1);
      typeToChar.put(primitiveType1, typeChars[i]);
    }
  }

  public static Class getWrapperType(Class primative) {
    return (Class) primitiveToWrapper.get(primative);
  }

  /**
   * A missing core class becomes a NoClassDefFoundError that keeps the lookup failure as its
   * cause.
   */
  static Class getClass(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException e) {
      throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
    }
  }

  /**
   * Only the nine wrappers count, Void included. The primitive classes themselves return false.
   */
  public static boolean isWrapperType(Class wrapper) {
    return wrapperToPrimitive.containsKey(wrapper);
  }

  public static Class getTypeByName(String type) {
    return (Class) nameToType.get(type);
  }

  public static char getTypeChar(Class type) {
    Character typeChar = (Character) typeToChar.get(type);
    // Gives zero for void and for any class that is not primitive.
    return typeChar == null ? 0 : typeChar.charValue();
  }

  public static Class getPrimitiveType(Class wrapper) {
    return (Class) wrapperToPrimitive.get(wrapper);
  }
}
