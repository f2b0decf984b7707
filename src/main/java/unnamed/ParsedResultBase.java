/*
 * Base for zxing parsed results: each subclass fixes its ParsedResultType at construction and
 * supplies the display text, which toString returns; the static helpers build that text by joining
 * non-empty values with newlines.
 */
package unnamed;

import com.google.zxing.client.result.ParsedResultType;

public abstract class ParsedResultBase {

    private final ParsedResultType type;

    protected ParsedResultBase(ParsedResultType type) {
        this.type = type;
    }

    public final ParsedResultType getType() {
        return type;
    }

    public abstract String getDisplayResult();

    @Override
    public final String toString() {
        return getDisplayResult();
    }

    public static void appendValues(String[] values, StringBuilder result) {
        // A null array adds nothing.
        if(values!=null){
            for (String value : values) {
                appendValue(value, result);
            }
        }
    }
    
    // Only appends the value if they are not empty. 
    public static void appendValue(String value, StringBuilder result) {
        if(value != null && !value.isEmpty()) {
            // Newline only between values: "a" then "b" into an empty builder gives "a\nb".
            if (result.length() > 0) {
                result.append('\n');
            }

            result.append(value);
        }
    }

}
