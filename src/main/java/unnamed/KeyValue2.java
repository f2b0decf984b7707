/*
 * Mutable pair of strings, set through either the constructor or the setters; the two int
 * constants are not read anywhere in this class.
 */
package unnamed;

public class KeyValue2 {

    public static final int CODE_FIRST = 9001;
    public static final int CODE_SECOND = 9002;

    String key;
    String value;

    public KeyValue2() { }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public KeyValue2(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
