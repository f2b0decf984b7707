/*
 * Immutable value object for one seek bar progress change, holding the view, the progress value
 * and whether the user caused it. The constructor rejects a null view with a NullPointerException,
 * so equals, hashCode and toString can dereference the view without checks.
 */
package unnamed;

import android.widget.SeekBar;

import androidx.annotation.NonNull;

final class SeekBarProgressChangeEventImpl extends SeekBarProgressChangeEvent {
  private final SeekBar view;
  private final int     progress;
  private final boolean fromUser;

  SeekBarProgressChangeEventImpl(
      SeekBar view,
      int     progress,
      boolean fromUser) {
    if (view == null) {
      throw new NullPointerException("Null view");
    }
    this.view = view;
    this.progress = progress;
    this.fromUser = fromUser;
  }

  @NonNull @Override public SeekBar view() {
    return view;
  }

  @Override public boolean fromUser() {
    return fromUser;
  }

  @Override public int progress() {
    return progress;
  }

  @Override public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any SeekBarProgressChangeEvent, not only this class, comparing the view by equals
    // and the two primitives directly.
    if (o instanceof SeekBarProgressChangeEvent) {
      SeekBarProgressChangeEvent that = (SeekBarProgressChangeEvent) o;
      return (this.view.equals(that.view()))
           && (this.progress == that.progress()) 
           && (this.fromUser == that.fromUser());
    }
    return false;
  }

  @Override public int hashCode() {
    // Each field is mixed in by multiplying by 1000003 and then xoring; the boolean contributes
    // 1231 or 1237, the same values Boolean.hashCode uses.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= this.view.hashCode();
    h$ *= 1000003;
    h$ ^= this.progress;
    h$ *= 1000003;
    h$ ^= this.fromUser ? 1231 : 1237;
    return h$;
  }

  @Override public String toString() {
    return "SeekBarProgressChangeEvent{"
         + "view=" + view + ", "
         + "progress=" + progress + ", "
         + "fromUser=" + fromUser
        + "}";
  }
}
