/*
 * Presenter for the personal log screen in the contract's presenter and model pairing; it is
 * created through a static factory, does nothing on start, and gets its model from the model's own
 * factory.
 */
package cn.com.jalnenor.dashcam.persenter.personal;

import cn.com.jalnenor.dashcam.contract.personal.PersonalLogMainContract;
import cn.com.jalnenor.dashcam.model.personal.PersonalLogMainModel;

/**
 * <pre>
 *     desc   : 日志
 * </pre>
 */

public class PersonalLogMainPresenter extends PersonalLogMainContract.PersonaLogMainPresenter {
    public static PersonalLogMainPresenter newInstance() {
        return new PersonalLogMainPresenter();
    }

    @Override
    public void onStart() {

    }

    @Override
    public PersonalLogMainContract.IPersonaLogModel getModel() {
        return PersonalLogMainModel.newInstance();
    }
}
