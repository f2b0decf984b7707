package unnamed;

import java.util.ArrayList;
import java.util.List;

import cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting.NovaCamSettingBean;
import cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting.NovaCamSettingItemBean;
import cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting.NovaCamSettingListBean;

/**
 * Look-ups in the Novatek camera's setting list (DashCamApplication.novaSettings): each setting is
 * one command with its options, and each option has the device's index and its id text.
 */
public class NovaSettingUtils {

    /** The options of the setting with this command, in list order; empty when it is absent. */
    public static List<NovaCamSettingItemBean> getOptions(List<NovaCamSettingBean> settings, int cmd) {
        List<NovaCamSettingItemBean> options = new ArrayList<>();
        if (settings == null) {
            return options;
        }
        for (NovaCamSettingBean bean : settings) {
            if (bean.getCmd() != cmd || bean.getMenu() == null) {
                continue;
            }
            for (NovaCamSettingListBean menu : bean.getMenu()) {
                if (menu.getOption() != null) {
                    options.addAll(menu.getOption());
                }
            }
            break;
        }
        return options;
    }

    /** List position of the option whose device index is value; -1 when none has it. */
    public static int getOptionPosition(List<NovaCamSettingBean> settings, int cmd, int value) {
        List<NovaCamSettingItemBean> options = getOptions(settings, cmd);
        for (int i = 0; i < options.size(); i++) {
            Integer index = options.get(i).getIndex();
            if (index != null && index == value) {
                return i;
            }
        }
        return -1;
    }

    /** The option of this command whose device index is index, or null. */
    public static NovaCamSettingItemBean findItemById(List<NovaCamSettingBean> settings, int cmd, int index) {
        int position = getOptionPosition(settings, cmd, index);
        return position < 0 ? null : getOptions(settings, cmd).get(position);
    }

    /** Device index of the option at this list position; the position itself when it has none. */
    public static int getIndexById(List<NovaCamSettingBean> settings, int cmd, int position) {
        List<NovaCamSettingItemBean> options = getOptions(settings, cmd);
        if (position >= 0 && position < options.size() && options.get(position).getIndex() != null) {
            return options.get(position).getIndex();
        }
        return position;
    }
}
