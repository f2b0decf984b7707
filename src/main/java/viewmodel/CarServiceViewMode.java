/*
 * Stateless ViewModel that passes the car-service request straight through, returning the RxJava
 * Observable of CarServiceBean from ApiServiceManage's car service.
 */
package viewmodel;

import androidx.lifecycle.ViewModel;

import com.jalnenor.storemodule.bean.CarServiceBean;

import io.reactivex.Observable;

import com.jalnenor.storemodule.api.ApiServiceManage;

public class CarServiceViewMode extends ViewModel {
    public Observable<CarServiceBean> getCarServices() {
        return ApiServiceManage.getCarService().getCarServiceresult();
    }
}
