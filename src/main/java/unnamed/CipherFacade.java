/*
 * Static entry points that forward every seal, open and unseal request to one of two engines,
 * SymmetricCipherEngine or SymmetricCipherVariant, and return that engine's result unchanged. Each
 * operation comes in a pair: the CipherKey form unwraps the key with getKeyBytes(), and the
 * byte-array form passes the raw key straight through. The facade keeps no state, so calls can
 * come in any order.
 */
package unnamed;

public class CipherFacade {
  /**
   * The private constructor blocks instantiation, so callers only use the static methods.
   */
  private CipherFacade() {
  }

  public static String sealStringWithKey(String plain, CipherKey key) {
    // Passing a null CipherKey to any CipherKey overload throws NullPointerException from
    // getKeyBytes() before the engine is reached.
    return SymmetricCipherEngine.sealString(plain, key.getKeyBytes());
  }
  public static String sealStringWithBytes(String plain, byte[] keyBytes) {
    return SymmetricCipherEngine.sealString(plain, keyBytes);
  }

  public static byte[] sealBytesWithKey(byte[] tag, CipherKey key, byte[] plain) {
    return SymmetricCipherEngine.sealBytes(tag, key.getKeyBytes(), plain);
  }
  public static byte[] sealBytesWithBytes(byte[] tag, byte[] keyBytes, byte[] plain) {
    return SymmetricCipherEngine.sealBytes(tag, keyBytes, plain);
  }

  /**
   * The methods whose names end in Variant go to SymmetricCipherVariant; the others go to
   * SymmetricCipherEngine, so a value sealed by one family is handed to the matching family's open
   * method.
   */
  public static byte[] sealBytesWithKeyVariant(byte[] tag, CipherKey key, byte[] plain) {
    return SymmetricCipherVariant.sealBytes(tag, key.getKeyBytes(), plain);
  }
  public static byte[] sealBytesWithBytesVariant(byte[] tag, byte[] keyBytes, byte[] plain) {
    return SymmetricCipherVariant.sealBytes(tag, keyBytes, plain);
  }

  public static String openStringWithKeyVariant(String sealed, CipherKey key) {
    return SymmetricCipherVariant.openString(sealed, key.getKeyBytes());
  }
  public static String openStringWithBytesVariant(String sealed, byte[] keyBytes) {
    return SymmetricCipherVariant.openString(sealed, keyBytes);
  }

  public static String openStringWithKey(String sealed, CipherKey key) {
    return SymmetricCipherEngine.openString(sealed, key.getKeyBytes());
  }
  public static String openStringWithBytes(String sealed, byte[] keyBytes) {
    return SymmetricCipherEngine.openString(sealed, keyBytes);
  }

  /**
   * The third argument is passed to the engine's openBytes as the routing array, in the same
   * position as plain in the seal methods.
   */
  public static byte[] openBytesWithKey(byte[] tag, CipherKey key, byte[] routing) {
    return SymmetricCipherEngine.openBytes(tag, key.getKeyBytes(), routing);
  }
  public static byte[] openBytesWithBytes(byte[] tag, byte[] keyBytes, byte[] routing) {
    return SymmetricCipherEngine.openBytes(tag, keyBytes, routing);
  }

  public static byte[] openBytesWithKeyVariant(byte[] tag, CipherKey key, byte[] routing) {
    return SymmetricCipherVariant.openBytes(tag, key.getKeyBytes(), routing);
  }
  public static byte[] openBytesWithBytesVariant(byte[] tag, byte[] keyBytes, byte[] routing) {
    return SymmetricCipherVariant.openBytes(tag, keyBytes, routing);
  }

  /**
   * Only the variant engine offers unsealString, so no engine-backed counterpart exists here.
   */
  public static String unsealStringWithKeyVariant(String sealed, CipherKey key) {
    return SymmetricCipherVariant.unsealString(sealed, key.getKeyBytes());
  }
  public static String unsealStringWithBytesVariant(String sealed, byte[] keyBytes) {
    return SymmetricCipherVariant.unsealString(sealed, keyBytes);
  }
}
