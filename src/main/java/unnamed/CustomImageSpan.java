package unnamed;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * Image span for emoticons inside comment text, aligned as given (ImageSpan.ALIGN_BOTTOM or
 * ALIGN_BASELINE).
 */
public class CustomImageSpan extends ImageSpan {
    public CustomImageSpan(Drawable drawable, int verticalAlignment) {
        super(drawable, verticalAlignment);
    }
}
