/*
 * Stateless ViewModel that forwards two requests to ApiServiceManage's service and returns their
 * RxJava Observables of DataResult: getData takes no arguments, and getMoreData passes its page
 * number through unchanged.
 */
package viewmodel;

import androidx.lifecycle.ViewModel;

import com.jalnenor.storemodule.bean.DataResult;

import io.reactivex.Observable;

import com.jalnenor.storemodule.api.ApiServiceManage;

public class StoreViewMode extends ViewModel {

    public Observable<DataResult> getMoreData(int page) {
        return ApiServiceManage.getService().getMoreDataresoult(page);
    }

    public Observable<DataResult> getData() {
        return ApiServiceManage.getService().getDataresult();
    }

}
