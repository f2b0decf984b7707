package unnamed;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Schedulers for RxJava chains.
 */
public class RxSchedulers {

    /** Subscribes on the IO scheduler and delivers results on the main thread. */
    public static <T> ObservableTransformer<T, T> applySchedulers() {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /** Same as applySchedulers, under the name most callers use. */
    public static <T> ObservableTransformer<T, T> ioToMain() {
        return applySchedulers();
    }
}
