/*
 * Binds a model, a view and a presenter type to the base MVP interfaces and presenter without
 * adding any members, so this contract only names those types.
 */
package cn.com.jalnenor.dashcam.contract.personal;

import cn.com.privemex.base.BasePresenter;
import cn.com.privemex.base.IBaseActivity;
import cn.com.privemex.base.IBaseModel;

public interface PersonalLogMainContract {

    //账户登录模块title contract
    interface IPersonaLogModel extends IBaseModel {

    }

    interface IPersonaLogView extends IBaseActivity {

    }

    abstract class PersonaLogMainPresenter extends BasePresenter<
            IPersonaLogModel,
            IPersonaLogView> {

    }
}
