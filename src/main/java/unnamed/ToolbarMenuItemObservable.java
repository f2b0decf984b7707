/*
 * Turns menu item clicks on a platform Toolbar into an RxJava stream of MenuItem values.
 * Subscribing checks the main thread, gives the observer a MenuItemDisposable and installs that
 * same object as the toolbar's click listener. Disposing it removes the listener by setting it to
 * null. Because a toolbar keeps one click listener, a later subscription replaces the earlier
 * one's listener.
 */
package unnamed;

import android.view.MenuItem;
import android.widget.Toolbar;

import androidx.annotation.RequiresApi;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

/**
 * A Observable of clicks on MenuItem for a {@link MenuItem}.
 * <p>
 * <em>Warning:</em> The created observable keeps a strong reference to {@code toolbar}. Unsubscribe
 * to free this reference.
 */
@RequiresApi(21)
final class ToolbarMenuItemObservable extends Observable<MenuItem> {
	private final Toolbar toolbar;

	ToolbarMenuItemObservable(Toolbar toolbar) {
		this.toolbar = toolbar;
	}

	@Override protected void subscribeActual(Observer<? super MenuItem> observer) {
		// Returns with nothing installed when Preconditions3.checkMainThread returns false for
		// this observer.
		if (!Preconditions3.checkMainThread(observer)) return;
		MenuItemDisposable disposable = new MenuItemDisposable(toolbar, observer);
		observer.onSubscribe(disposable);
		// onSubscribe runs before the listener is set, so the observer already holds the
		// disposable when the first click arrives.
		toolbar.setOnMenuItemClickListener(disposable);
	}

	final static class MenuItemDisposable extends MainThreadDisposable
			implements Toolbar.OnMenuItemClickListener {
		private final Toolbar toolbar;
		private final Observer<? super MenuItem> observer;

		MenuItemDisposable(Toolbar toolbar, Observer<? super MenuItem> observer) {
			this.toolbar = toolbar;
			this.observer = observer;
		}

		@Override protected void onDispose() {
			toolbar.setOnMenuItemClickListener(null);
		}

		@Override
		public boolean onMenuItemClick(MenuItem menuItem) {
			// Once disposed, clicks are not emitted, and returning false reports them as not
			// handled.
			if (!isDisposed()) {
				observer.onNext(menuItem);
				return true;
			}
			return false;
		}
	}
}
