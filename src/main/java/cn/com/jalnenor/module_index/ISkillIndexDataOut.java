/*
 * ARouter provider contract through which the index module hands out a JPush registration ID and
 * pushed message text.
 */
package cn.com.jalnenor.module_index;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ISkillIndexDataOut extends IProvider {
    void outputJpushRegisterId(String registerId);

    void outputJpushPushedData(String message);

}
