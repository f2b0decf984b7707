/*
 * Type permission that rejects every class, because allows always throws ForbiddenClassException
 * for the type it is given. Equality tests whether the runtime class is the XStream
 * NoTypePermission class, which is loaded on first use and cached in noTypePermissionType.
 */
package unnamed;

import com.thoughtworks.xstream.security.ForbiddenClassException;

public class NoTypePermission implements TypePermission {
  
  public static final TypePermission INSTANCE = new NoTypePermission();
  
  @Override
  public boolean allows(Class type) {
    throw new ForbiddenClassException(type);
  }

  @Override
  public boolean equals(Object obj) {
    if (obj != null) {
      Class type = obj.getClass();
      Class typeType = noTypePermissionType;
      if (typeType == null) {
        try {
          typeType = Class.forName("com.thoughtworks.xstream.security.NoTypePermission");
        } catch (ClassNotFoundException e) {
          throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(e);
        }
        noTypePermissionType = typeType;
      }
      return type == typeType;
    }
    return false;
  }

  static Class noTypePermissionType;

  @Override
  public int hashCode() {
    // Returns a constant, so all equal instances share a hash.
    return 1;
  }

}
