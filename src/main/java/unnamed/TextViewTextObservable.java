package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

/**
 * Turns a TextView's text changes into RxJava events. On subscribe, one watcher serves as both the
 * observer's disposable and the view's TextWatcher. It forwards each onTextChanged call until
 * disposed, and disposal unregisters it from the view on the main thread. getInitialValue supplies
 * an event for the current text with zero start, before and count.
 */
final class TextViewTextObservable extends InitialValueObservable<TextViewTextEvent> {
  private final TextView view;

  TextViewTextObservable(TextView view) {
    this.view = view;
  }

  @Override
  protected void subscribeListener(Observer<? super TextViewTextEvent> observer) {
    TextViewTextWatcher watcher = new TextViewTextWatcher(view, observer);
    // The observer receives its disposable before the listener is attached, so it can dispose
    // before any event arrives.
    observer.onSubscribe(watcher);
    view.addTextChangedListener(watcher);
  }

  static final class TextViewTextWatcher extends MainThreadDisposable implements TextWatcher {
    private final TextView view;
    private final Observer<? super TextViewTextEvent> observer;

    TextViewTextWatcher(TextView view, Observer<? super TextViewTextEvent> observer) {
      this.view = view;
      this.observer = observer;
    }

    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
      // A change may arrive after disposal but before the listener is removed, so disposed
      // watchers drop it.
      if (!isDisposed()) {
        observer.onNext(TextViewTextEvent.create(view, s, start, before, count));
      }
    }

    @Override public void afterTextChanged(Editable s) {
    }

    @Override protected void onDispose() {
      // MainThreadDisposable calls this on the main thread, where the listener can be removed.
      view.removeTextChangedListener(this);
    }
  }

  @Override
  protected TextViewTextEvent getInitialValue() {
    return TextViewTextEvent.create(view, view.getText(), 0, 0, 0);
  }
}
