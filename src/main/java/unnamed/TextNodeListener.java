/*
 * Callbacks for a text node's start and end, bounds, visibility, focus, layout and text
 * replacement. Several of them are deprecated.
 */
package unnamed;

import android.graphics.Rect;

public interface TextNodeListener {
    /**
     * Short direction constants and a -1 no-value marker, plus int states numbered 0 to 4.
     */
    public static final short DIRECTION_FORWARD = 1;
    public static final short NO_DIRECTION = 0;
    public static final short NO_VALUE_SHORT = -1;
    public static final int STATE_FOUR = 4;
    public static final int STATE_ONE = 1;
    public static final int STATE_THREE = 3;
    public static final int STATE_TWO = 2;
    public static final int STATE_NONE = 0;

    void onStart();

    void onBoundsChanged(Rect oldBounds, Rect newBounds);

    @Deprecated
    void onSelectionChanged(int start, int end);

    @Deprecated
    void onTextChanged(String text, boolean force);

    void onVisibilityChanged(Rect rect, boolean visible);

    void onTextReplaced(String oldText, String newText, int index);

    @Deprecated
    void onLayoutChanged(Rect oldRect, Rect newRect, int startIndex, int endIndex, short flags);

    @Deprecated
    String getText();

    @Deprecated
    void onEnd();

    @Deprecated
    void onFocusChanged(Rect oldRect, Rect newRect, int startIndex, int endIndex, short flags);
}
