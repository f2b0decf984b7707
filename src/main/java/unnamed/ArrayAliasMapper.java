/*
 * Wraps another mapper so that an array class is named by its element name plus one "-array" per
 * dimension, and turns such names back into classes. Names without the suffix go to the inherited
 * MapperBase methods. Classes that are neither arrays nor wrapper types are also named by those
 * methods.
 */
package unnamed;

public class ArrayAliasMapper extends MapperBase {
   public ArrayAliasMapper(Mapper wrapped) {
      super(wrapped);
   }

   /**
    * Builds a JVM array name: i brackets, then the primitive type character, or L, the class name
    * and a semicolon.
    */
   private String toArrayDescriptor(int i, Class elementType) {
      StringBuffer res = new StringBuffer();

      for(int k = 0; k < i; ++k) {
         res.append('[');
      }

      if (elementType.isPrimitive()) {
         res.append(PrimitiveTypes.getTypeChar(elementType));
      } else {
         res.append('L').append(elementType.getName()).append(';');
      }

      return res.toString();
   }

   private String getDeclaredName(Class elementType) {
      String elementTypeName = null;
      if (PrimitiveTypes.isWrapperType(elementType)) {
         elementTypeName = elementType.getName();
      }

      return elementTypeName;
   }

   public Class realClass(String typeName) {
      int depth;
      // Each pass cuts six characters, the length of "-array", so "x-array-array" leaves "x" with
      // depth 2.
      for(depth = 0; typeName.endsWith("-array"); ++depth) {
         typeName = typeName.substring(0, typeName.length() - 6);
      }

      if (depth > 0) {
         Class elementType = PrimitiveTypes.getTypeByName(typeName);
         if (elementType == null) {
            elementType = super.realClass(typeName);
         }

         // If the element name itself resolves to an array, its dimensions are added to depth.
         while(elementType.isArray()) {
            elementType = elementType.getComponentType();
            ++depth;
         }

         String str = this.toArrayDescriptor(depth, elementType);
         return super.realClass(str);
      } else {
         return super.realClass(typeName);
      }
   }

   public String serializedClass(Class type) {
      StringBuffer dim = new StringBuffer();

      String elementTypeName;
      while (true) {
         if (!type.isArray()) {
            elementTypeName = null;
            break;
         }

         elementTypeName = super.serializedClass(type);
         // A dimension is peeled off only while the wrapped mapper names the array by its Java
         // name. An alias ends the loop and receives the suffixes gathered so far.
         if (!type.getName().equals(elementTypeName)) {
            break;
         }

         type = type.getComponentType();
         dim.append("-array");
      }

      if (elementTypeName == null) {
         elementTypeName = this.getDeclaredName(type);
      }

      if (elementTypeName == null) {
         elementTypeName = super.serializedClass(type);
      }

      if (dim.length() > 0) {
         elementTypeName = (new StringBuffer()).append(elementTypeName).append(dim).toString();
      }

      return elementTypeName;
   }
}
