/*
 * Looks up camera setting options in a list of setting beans keyed by an integer cmd, reading
 * options only from element 0 of a matching bean's menu. The methods translate among an option's
 * string id, its index value and its position in that option list. A miss returns -1 for int
 * results and null for object results.
 */
package cn.com.jalnenor.dashcam.utils;

import cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting.NovaCamSettingBean;
import cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting.NovaCamSettingItemBean;

import java.util.List;

public class NovaCamSettingUtil {

    /**
     * Matches the id case-insensitively and returns the option's index value, not its list
     * position; if the first bean with this cmd has no match, later beans with the same cmd are
     * still searched.
     */
    public static int findOptionIndex(List<NovaCamSettingBean> list, int cmd, String id) {

        for (NovaCamSettingBean novaCamSettingBean : list) {
            if (novaCamSettingBean.getCmd() == cmd) {
                List<NovaCamSettingItemBean> options = novaCamSettingBean.getMenu().get(0).getOption();
                for (NovaCamSettingItemBean option : options) {
                    if (option.getId().equalsIgnoreCase(id)) {
                        return option.getIndex();
                    }
                }
            }
        }

        return -1;
    }

    public static int findOptionIndex(List<NovaCamSettingBean> list, int cmd, int position) {

        for (NovaCamSettingBean novaCamSettingBean : list) {
            if (novaCamSettingBean.getCmd() == cmd) {
                List<NovaCamSettingItemBean> options = novaCamSettingBean.getMenu().get(0).getOption();
                // Stops at the first bean whose cmd matches; a position outside the option list
                // throws IndexOutOfBoundsException instead of returning -1.
                return options.get(position).getIndex();
            }
        }

        return -1;
    }

    public static int findOptionPosition(List<NovaCamSettingBean> list, int cmd, int index) {

        for (NovaCamSettingBean novaCamSettingBean : list) {
            if (novaCamSettingBean.getCmd() == cmd) {
                List<NovaCamSettingItemBean> options = novaCamSettingBean.getMenu().get(0).getOption();
                for (int j = 0; j < options.size(); j++) {
                    // The int argument is boxed so equals compares it with the option's index
                    // object; for options with indexes 0, 2, 4, asking for 4 returns position 2.
                    if ((options.get(j).getIndex()).equals(index)) {
                        return j;
                    }
                }
            }
        }

        return -1;
    }

    public static List<NovaCamSettingItemBean> findOptions(List<NovaCamSettingBean> list, int cmd) {

        for (NovaCamSettingBean novaCamSettingBean : list) {
            if (novaCamSettingBean.getCmd() == cmd) {
                // Returns null, not an empty list, when no bean has this cmd, so callers must
                // check before iterating.
                return novaCamSettingBean.getMenu().get(0).getOption();
            }
        }

        return null;
    }

    public static NovaCamSettingItemBean findOption(List<NovaCamSettingBean> list, int cmd, int index) {

        for (NovaCamSettingBean novaCamSettingBean : list) {
            if (novaCamSettingBean.getCmd() == cmd) {
                List<NovaCamSettingItemBean> options = novaCamSettingBean.getMenu().get(0).getOption();
                for (int i = 0; i < options.size(); i++) {
                    NovaCamSettingItemBean option = options.get(i);
                    if (option.getIndex().intValue() == index) {
                        return option;
                    }
                }
            }
        }

        return null;
    }
}
