package unnamed;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Keeps the disposables of running requests so they can all be cancelled at once.
 */
public class DisposableManager {

    private CompositeDisposable disposables = new CompositeDisposable();

    public void add(Disposable disposable) {
        if (disposables.isDisposed()) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    public void disposeAll() {
        disposables.clear();
    }
}
