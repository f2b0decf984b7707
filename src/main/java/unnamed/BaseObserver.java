/*
 * Base RxJava observer that hands each item and error to subclass hooks, printing any exception a
 * hook throws so the logging after it still runs. On subscribe it checks network availability
 * against the application instance and, when offline, calls onComplete, which here only logs, and
 * then logs a no-network message.
 */
package unnamed;

import cn.com.privemex.global.GlobalApplication;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class BaseObserver<T> implements Observer<T> {
    @Override
    public void onComplete() {
        Logger4.v("onComplete");
    }

    @Override
    public void onError(Throwable e) {
        try {
            handleError(e);
        } catch (Throwable handlerError) {
            handlerError.printStackTrace();
        }
        Logger4.v("onError:" + e.getMessage());
    }

    @Override
    public void onNext(T t) {
        try {
            handleNext(t);
        } catch (Throwable handlerError) {
            handlerError.printStackTrace();
        }
        Logger4.log("onNext:" + t.toString());
    }

    @Override
    public void onSubscribe(Disposable d) {
        try {
            boolean isNetConnected = NetworkChecker.INSTANCE.isNetworkAvailable(GlobalApplication.getInstance());
            if (!isNetConnected) {
                onComplete();
                Logger4.v("当前网络不可用，请检查手机网络");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected abstract void handleError(Throwable e);

    protected abstract void handleNext(T t);
}
