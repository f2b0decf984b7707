package cn.com.privemex.network;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer of one request: the value goes to onNextResponse, a failure to onErrorResponse.
 */
public abstract class BaseCallBack<T> implements Observer<T> {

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

    protected abstract void onNextResponse(T t);

    protected abstract void onErrorResponse(Throwable e);
}
