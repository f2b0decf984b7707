/*
 * Turns clicks on one MenuItem into an Observable. Subscribing installs a Listener as the item's
 * click listener. Each click the predicate accepts emits the shared Notification and reports the
 * click as consumed. Disposing removes the listener, and a predicate exception goes to onError and
 * ends the subscription.
 */
package unnamed;

import android.view.MenuItem;

import com.jakewharton.rxbinding2.internal.Notification;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;
import io.reactivex.functions.Predicate;

final class MenuItemClickObservable extends Observable<Object> {
  private final MenuItem menuItem;
  private final Predicate<? super MenuItem> handled;

  MenuItemClickObservable(MenuItem menuItem, Predicate<? super MenuItem> handled) {
    this.menuItem = menuItem;
    this.handled = handled;
  }

  @Override protected void subscribeActual(Observer<? super Object> observer) {
    // If this check returns false, subscribing stops here and no listener is registered.
    if (!vy7.a(observer)) {
      return;
    }
    Listener listener = new Listener(menuItem, handled, observer);
    // onSubscribe runs before the listener is installed, so the observer already holds the
    // disposable when the first click can arrive.
    observer.onSubscribe(listener);
    menuItem.setOnMenuItemClickListener(listener);
  }

  static final class Listener extends MainThreadDisposable
      implements MenuItem.OnMenuItemClickListener {
    private final Observer<? super Object> observer;
    private final MenuItem menuItem;
    private final Predicate<? super MenuItem> handled;

    Listener(MenuItem menuItem, Predicate<? super MenuItem> handled,
        Observer<? super Object> observer) {
      this.menuItem = menuItem;
      this.handled = handled;
      this.observer = observer;
    }

    @Override protected void onDispose() {
      menuItem.setOnMenuItemClickListener(null);
    }

    @Override public boolean onMenuItemClick(MenuItem item) {
      if (!isDisposed()) {
        try {
          // A false result falls through to return false, so the click is left unconsumed for
          // other handling.
          if (handled.test(menuItem)) {
            observer.onNext(Notification.INSTANCE);
            return true;
          }
        } catch (Exception e) {
          observer.onError(e);
          // Detaches the click listener after the error, so later clicks emit nothing.
          dispose();
        }
      }
      return false;
    }

  }
}
