/*
 * Lower-cases input using English locale rules and then trims it. Null input yields an empty
 * string.
 */
package unnamed;

import java.util.Locale;

public final class StringNormalizer {
  
  public static String toLowerCaseSafe(String input) {
    return input != null ? input.toLowerCase(Locale.ENGLISH) : "";
  }

  public static String normalize(String input) {
    return toLowerCaseSafe(input).trim();
  }
}
