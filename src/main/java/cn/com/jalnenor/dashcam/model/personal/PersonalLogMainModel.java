/*
 * An empty model for the personal log screen; newInstance returns a new object that has no state
 * and makes no requests of its own.
 */
package cn.com.jalnenor.dashcam.model.personal;

import cn.com.jalnenor.dashcam.contract.personal.PersonalLogMainContract;
import cn.com.privemex.base.BaseModel;

public class PersonalLogMainModel extends BaseModel implements PersonalLogMainContract.IPersonaLogModel {


    public static PersonalLogMainModel newInstance() {
        return new PersonalLogMainModel();
    }

}
