package cn.com.jalnenor.dashcam.model.bean.jl;

import java.util.List;

/**
 * Settings menu that a Jieli dashcam describes in its device description file (read with Gson):
 * menus, each with setting items, each with its selectable options.
 */
public class JlSettingListBean {
    private List<MenuListBean> menu_list;

    public List<MenuListBean> getMenu_list() {
        return menu_list;
    }

    public static class MenuListBean {
        private List<ItemBean> item;

        public List<ItemBean> getItem() {
            return item;
        }

        public static class ItemBean {
            private String topic;
            private List<OptionsListBean> options_list;

            public String getTopic() {
                return topic;
            }

            public List<OptionsListBean> getOptions_list() {
                return options_list;
            }

            public static class OptionsListBean {
                private String name;
                private String index;

                public String getName() {
                    return name;
                }

                public String getIndex() {
                    return index;
                }
            }
        }
    }
}
