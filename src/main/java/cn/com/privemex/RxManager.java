package cn.com.privemex;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Keeps a presenter's or repository's subscriptions so they can all be ended at once.
 */
public class RxManager {
    private final CompositeDisposable disposables = new CompositeDisposable();

    public void register(Disposable disposable) {
        disposables.add(disposable);
    }

    public void add(Disposable disposable) {
        disposables.add(disposable);
    }

    public void unSubscribe() {
        disposables.clear();
    }
}
