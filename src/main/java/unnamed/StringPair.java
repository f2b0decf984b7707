/*
 * Immutable pair of two strings whose toString joins them with a comma and space. Either value may
 * be null.
 */
package unnamed;

public final class StringPair {
    public final String first;
    public final String second;

    public StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public String toString() {
        String first = this.first;
        String second = this.second;
        // Sizes the builder to the exact output length; with "a" and null, "null" counts 4, giving
        // 1 + 2 + 4 = 7 for "a, null".
        int capacity = String.valueOf(first).length() + 2 + String.valueOf(second).length();
        StringBuilder builder = new StringBuilder(capacity);
        builder.append(first);
        builder.append(", ");
        builder.append(second);
        return builder.toString();
    }
}
