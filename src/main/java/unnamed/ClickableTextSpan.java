/*
 * Span for clickable characters that forwards clicks to a listener and draws its text light blue
 * without an underline. The background is dark gray while the span is highlighted and transparent
 * otherwise.
 */
package unnamed;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

// class to handle clicks on spannable characters
public class ClickableTextSpan extends ClickableSpan {

    public interface ClickListener {
        void onClick(View view);
    }

    private Context context;
    private ClickableTextSpan.ClickListener listener;
    private boolean highlighted = false;

    public ClickableTextSpan(Context context, ClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * The new value only shows when the text is drawn again.
     */
    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    @Override
    public void onClick(View view) {
        // With a null listener, a click does nothing.
        if (listener != null) {
            listener.onClick(view);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        if (highlighted) {
            ds.bgColor = context.getResources().getColor(android.R.color.darker_gray);
        } else {
            ds.bgColor = context.getResources().getColor(android.R.color.transparent);
        }
        // Text colour and the missing underline are the same in both states. Only the background
        // depends on highlighted.
        ds.setColor(context.getResources().getColor(android.R.color.holo_blue_light));
        ds.setUnderlineText(false);
    }
}
