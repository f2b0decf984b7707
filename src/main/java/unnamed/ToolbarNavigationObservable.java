/*
 * Emits one Notification for each navigation-icon click on a Toolbar. Subscribing on the main
 * thread installs a disposable that serves as both the click listener and the subscription handle.
 * Disposing it removes the listener, and clicks after disposal are ignored. Because the Toolbar
 * holds one navigation listener, a new subscription replaces any earlier one.
 */
package unnamed;

import android.view.View;
import android.widget.Toolbar;

import androidx.annotation.RequiresApi;

import com.jakewharton.rxbinding2.internal.Notification;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

@RequiresApi(21)
final class ToolbarNavigationObservable extends Observable<Object> {
   private final Toolbar toolbar;

   ToolbarNavigationObservable(Toolbar toolbar) {
      this.toolbar = toolbar;
   }

   @Override
   protected void subscribeActual(Observer<? super Object> observer) {
      if (Preconditions3.checkMainThread(observer)) {
         NavigationClickDisposable disposable = new NavigationClickDisposable(this.toolbar, observer);
         // onSubscribe runs before the listener is installed, so the observer holds the handle
         // before any click can arrive.
         observer.onSubscribe(disposable);
         this.toolbar.setNavigationOnClickListener(disposable);
      }

   }

   static final class NavigationClickDisposable extends MainThreadDisposable implements View.OnClickListener {
      private final Observer<? super Object> observer;
      private final Toolbar toolbar;

      NavigationClickDisposable(Toolbar toolbar, Observer<? super Object> observer) {
         this.toolbar = toolbar;
         this.observer = observer;
      }

      @Override
      public void onClick(View view) {
         if (!this.isDisposed()) {
            this.observer.onNext(Notification.INSTANCE);
         }

      }

      @Override
      protected void onDispose() {
         this.toolbar.setNavigationOnClickListener(null);
      }
   }
}
