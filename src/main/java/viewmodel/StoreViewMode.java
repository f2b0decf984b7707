package viewmodel;

import androidx.lifecycle.ViewModel;

import com.jalnenor.storemodule.bean.DataResult;

import io.reactivex.Observable;

import unnamed.ApiProvider;

public class StoreViewMode extends ViewModel {

    /**
     * page is passed to the API unchanged, with no range check here.
     */
    public Observable<DataResult> getMoreData(int page) {
        return ApiProvider.getStoreApi().getMoreDataresoult(page);
    }

    /**
     * Loads the data without a page argument.
     */
    public Observable<DataResult> getData() {
        return ApiProvider.getStoreApi().getDataresult();
    }

}
