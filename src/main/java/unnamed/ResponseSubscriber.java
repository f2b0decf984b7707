package unnamed;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer of one device request: the reply goes to onNextResponse, any failure to
 * onErrorResponse.
 */
public abstract class ResponseSubscriber<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        onNextResponse(t);
    }

    @Override
    public void onError(Throwable e) {
        onErrorResponse(e);
    }

    @Override
    public void onComplete() {
    }

    public abstract void onNextResponse(T t);

    public abstract void onErrorResponse(Throwable e);
}
