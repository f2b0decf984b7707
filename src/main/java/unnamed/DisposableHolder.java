/*
 * Gathers subscriptions in one CompositeDisposable; clearDisposables disposes every added one
 * while the container stays usable for new additions.
 */
package unnamed;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * disposable container
 */
public class DisposableHolder {

    private CompositeDisposable disposables = new CompositeDisposable();

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    public void clearDisposables() {
        if (disposables != null && !disposables.isDisposed()) {
            disposables.clear();
        }
    }
}
