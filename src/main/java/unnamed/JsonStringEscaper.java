package unnamed;

/** JSON 字符串转义工具（含首尾引号） */
public final class JsonStringEscaper {
    public static final String quote(String s) { return escapeAndQuote(s); }

    /**
     * A null input throws. For example, a"b becomes "a\"b" with the outer quotes added.
     */
    private static final String escapeAndQuote(String s) {
        StringBuilder out = new StringBuilder();
        out.append('"');
        int len = s.length();
        for (int i = 0; i < len; i++) {
            char c = s.charAt(i);
            // These six characters get short backslash escapes, other control characters below
            // U+0020 get four-digit unicode escapes, and every other character is copied unchanged.
            switch (c) {
                case '"': out.append("\\\""); break;
                case '\\': out.append("\\\\"); break;
                case '\b': out.append("\\b"); break;
                case '\n': out.append("\\n"); break;
                case '\r': out.append("\\r"); break;
                case '\t': out.append("\\t"); break;
                default: if (c < 0x20) out.append(String.format(java.util.Locale.ROOT, "\\u%04x", (int) c)); else out.append(c);
            }
        }
        out.append('"');
        return out.toString();
    }
}
