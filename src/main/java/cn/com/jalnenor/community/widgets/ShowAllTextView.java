package cn.com.jalnenor.community.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Post text folded to a number of lines; a tap on folded text shows all of it.
 */
public class ShowAllTextView extends AppCompatTextView {
    private int maxShowLines = Integer.MAX_VALUE;

    public ShowAllTextView(Context context) {
        super(context);
    }

    public ShowAllTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShowAllTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Lines shown while folded. */
    public void setMaxShowLines(int lines) {
        this.maxShowLines = lines;
        setMaxLines(lines);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    /** Sets the text folded to the max show lines. */
    public void setMyText(CharSequence text) {
        setMaxLines(maxShowLines);
        setText(text);
    }
}
