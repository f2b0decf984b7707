/*
 * Caches the measured width of text drawn with one TextPaint and tracks when that cache is stale.
 * Setting a text appearance configures the paint, marks the cache dirty and notifies a weakly held
 * callback. A typeface that loads asynchronously or fails does the same through the listener.
 * getTextWidth measures only while dirty, then returns the cached value until something sets dirty
 * again.
 */
package unnamed;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import java.lang.ref.WeakReference;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class TextMeasurer {

    /**
     * Valid only while dirty is false.
     */
    private float cachedTextWidth;

    private boolean dirty = true;
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    @Nullable
    private TextStyleSpec textAppearance;

    /**
     * A weak reference keeps the measurer from holding its callback alive, so get() may return
     * null at any notification point.
     */
    @Nullable
    private WeakReference<Callback2> callbackRef = new WeakReference<>(null);

    private final TypefaceListener listener =
            new TypefaceListener() {
                @Override
                public void onTypefaceError(int code) {
                    dirty = true;
                    Callback2 callback2 = callbackRef.get();
                    if (callback2 != null) {
                        callback2.onUpdate();
                    }
                }

                @Override
                public void onTypefaceLoaded(@NonNull Typeface typeface, boolean fontResolvedSynchronously) {
                    // A synchronously resolved font arrives inside the applying call, and
                    // setTextAppearance marks dirty and notifies afterwards, so this return avoids
                    // a duplicate update.
                    if (fontResolvedSynchronously) {
                        return;
                    }

                    dirty = true;
                    Callback2 callback2 = callbackRef.get();
                    if (callback2 != null) {
                        callback2.onUpdate();
                    }
                }
            };

    public TextMeasurer(@Nullable Callback2 callback) {
        setCallback(callback);
    }

    private float measureText(@Nullable CharSequence charSequence) {
        return charSequence == null
                ? 0
                : textPaint.measureText(charSequence, 0, charSequence.length());
    }

    @Nullable
    public TextStyleSpec getTextAppearance() {
        return textAppearance;
    }

    @NonNull
    public TextPaint getTextPaint() {
        return textPaint;
    }

    /**
     * The text argument is ignored while the cache is clean. Measuring "a" and then "abc" without
     * setDirty(true) in between returns the width of "a" both times.
     */
    public float getTextWidth(String text) {
        if (!dirty) {
            return cachedTextWidth;
        }

        float textWidth = measureText(text);
        this.cachedTextWidth = textWidth;
        this.dirty = false;
        return textWidth;
    }

    public boolean isDirty() {
        return dirty;
    }

    public void setCallback(@Nullable Callback2 callback) {
        callbackRef = new WeakReference<>(callback);
    }

    public void setTextAppearance(@Nullable TextStyleSpec textAppearance, Context context) {
        // This is a reference check: passing the same instance again does nothing, not even a
        // callback notification.
        if (this.textAppearance == textAppearance) {
            return;
        }
        this.textAppearance = textAppearance;

        if (textAppearance != null) {
            textAppearance.applyMeasureState(context, textPaint, listener);
            // The paint takes the callback's drawable state between the measure-state and
            // draw-state steps, so the draw state is applied against that current state.
            Callback2 original = callbackRef.get();
            if (original != null) {
                textPaint.drawableState = original.getState();
            }
            textAppearance.applyDrawState(context, textPaint, listener);
            dirty = true;
        }

        // Also runs when the appearance is set to null; the callback is then notified without
        // dirty being changed.
        Callback2 callback = callbackRef.get();
        if (callback != null) {
            callback.onUpdate();
            callback.onStateChange(callback.getState());
        }
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public void updateDrawState(Context context) {
        // Requires a text appearance to be set first; with none this throws NullPointerException.
        textAppearance.applyDrawState(context, textPaint, listener);
    }

    public interface Callback2 {
        void onUpdate();

        @NonNull
        int[] getState();

        boolean onStateChange(int[] state);
    }
}
