package cn.com.jalnenor.module_index;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * ARouter provider for opening the Wi-Fi page and the local album.
 */
public interface ISkill extends IProvider {
    void gotoWifiPage();
    void gotoLocalAlbum();
    /** The Wi-Fi component answers whether it can open the checked device (FourthUtil.navigateToWifiPreviewPage). */
    void onSupported();
    void onUnsupported();

}
