/*
 * Parses text that starts with "tel:" or "TEL:" into a PhoneNumberResult and returns null for
 * anything else. The number is the part between the scheme and the first '?', and the URI is given
 * a lowercase scheme.
 */
package unnamed;

/**
 * Parses TEL: URIs with optional query strings.
 */
public final class TelUriParser extends BarcodeResultParser {
  @Override
  public PhoneNumberResult parse(Result3 result) {
    String s = getText(result);
    if (!s.startsWith("tel:") && !s.startsWith("TEL:")) {
      return null;
    } else {
      String s1 = s.startsWith("TEL:") ? "tel:" + s.substring(4) : s;
      // The search starts after the 4-character scheme: "TEL:123?x" gives number "123" and URI
      // "tel:123?x".
      int indexOf = s.indexOf('?', 4);
      String s2;
      if (indexOf < 0) {
        s2 = s.substring(4);
      } else {
        s2 = s.substring(4, indexOf);
      }

      return new PhoneNumberResult(s2, s1, null);
    }
  }
}
