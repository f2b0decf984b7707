package unnamed;

/**
 * Reads the value of a "key=value" text: the part after the first '=', or the whole text when it
 * has no '='. Null stays null.
 */
public class KeyValueParser {

    public static String parse(String text) {
        if (text == null) {
            return null;
        }
        int index = text.indexOf('=');
        return index < 0 ? text : text.substring(index + 1);
    }
}
