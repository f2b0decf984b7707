/*
 * Replaces Java-style backslash-u escapes with four hex digits by the characters they denote, and
 * skips escapes whose backslash is itself escaped. The input comes back as the same object when it
 * is null, empty or has no match. Otherwise a builder copies the text between replaced escapes,
 * then the tail.
 */
package unnamed;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class UnicodeUnescaper {
    /**
     * Requires exactly four hex digits; shorter runs or non-hex characters after the u are left as
     * they are.
     */
    private static final Pattern UNICODE_ESCAPE_PATTERN = Pattern.compile("\\\\u[0-9a-fA-F]{4}");

    public static String unescape(String input) {
        if (!TextUtils.isEmpty(input)) {
            Matcher matcher = UNICODE_ESCAPE_PATTERN.matcher(input);
            int copiedUpTo = 0;
            StringBuilder sb = null;
            while (matcher.find()) {
                if (sb == null) {
                    sb = new StringBuilder();
                }
                int escapeStart = matcher.start();
                int i = escapeStart;
                // Counts back through the run of backslashes ending at the match: for two
                // backslashes before u0041 the run is 2, which is even, so the text stays literal;
                // for one backslash the run is 1 and it becomes the letter A.
                while (i >= 0 && input.charAt(i) == '\\') {
                    i--;
                }
                // an odd run of backslashes means the escape itself is not escaped
                if ((escapeStart - i) % 2 != 0) {
                    int codePoint = Integer.parseInt(matcher.group().substring(2), 16);
                    sb.append(input, copiedUpTo, matcher.start());
                    // A decoded backslash (92) is emitted doubled, keeping it escaped in the
                    // result; every other code point is written as its characters.
                    if (codePoint == 92) {
                        sb.append("\\\\");
                    } else {
                        sb.append(Character.toChars(codePoint));
                    }
                    copiedUpTo = matcher.end();
                }
            }
            if (sb != null) {
                // Appends the text after the last replaced escape.
                if (copiedUpTo < matcher.regionEnd()) {
                    sb.append(input, copiedUpTo, matcher.regionEnd());
                }
                return sb.toString();
            }
        }
        return input;
    }
}
