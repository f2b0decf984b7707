package unnamed;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Input filter of the rename popup: a name keeps no emoji and none of the characters a file name
 * cannot hold (\ / : * ? " < > |); typed text holding one is dropped.
 */
public class NameInputFilter implements InputFilter {
    private static final String FORBIDDEN = "\\/:*?\"<>|";

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        for (int i = start; i < end; i++) {
            char ch = source.charAt(i);
            if (Character.isSurrogate(ch) || FORBIDDEN.indexOf(ch) >= 0) {
                return "";
            }
        }
        return null;
    }
}
