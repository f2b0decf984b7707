/*
 * Pairs empty model and view interfaces with an abstract presenter typed on both; none of them add
 * members.
 */
package unnamed;

import cn.com.privemex.base.BasePresenter;
import cn.com.privemex.base.IBaseModel;
import cn.com.privemex.base.IBaseView;

public interface ReaderContract {
    interface Request2 extends IBaseModel {
    }

    interface Response2 extends IBaseView {
    }

    public static abstract class RequestResponseHandler extends BasePresenter<Request2, Response2> {
    }
}
