package unnamed;

import com.jalnenor.storemodule.bean.CarServiceBean;

import io.reactivex.Observable;

import retrofit2.http.GET;

public interface CarServiceApi {

    /**
     * 获取车辆服务数据
     */
    @GET("car-service")
    Observable<CarServiceBean> getCarServiceresult();



}
