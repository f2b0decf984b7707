package cn.com.jalnenor.module_index;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * ARouter provider for opening the Wi-Fi page and the local album.
 */
public interface ISkill extends IProvider {
    void gotoWifiPage();
    void gotoLocalAlbum();

}
