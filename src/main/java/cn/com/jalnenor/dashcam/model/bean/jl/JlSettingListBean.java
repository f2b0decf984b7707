/*
 * Gson fills a three-level tree from the device description JSON. The root holds the menu list and
 * the firmware version, each menu holds a title and its items, and each item holds its topic,
 * description, param, switch flag and list of options. Fields match JSON keys by their own names
 * unless a SerializedName gives the key.
 */
package cn.com.jalnenor.dashcam.model.bean.jl;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Settings menu that a Jieli dashcam describes in its device description file (read with Gson):
 * menus, each with setting items, each with its selectable options.
 */
public class JlSettingListBean {
    /**
     * Filled from the JSON key "menu_list". Gson leaves it null when the key is absent, so callers
     * must check it before iterating.
     */
    private List<MenuListBean> menu_list;
    @SerializedName("firmware_version")
    private String firmwareVersion;

    /**
     * Returns the same field as getMenuList, so both names reach one list.
     */
    public List<MenuListBean> getMenu_list() {
        return menu_list;
    }

    public List<MenuListBean> getMenuList() {
        return menu_list;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public static class MenuListBean {
        private List<ItemBean> item;
        private String title;

        public String getTitle() {
            return title;
        }

        /**
         * Both item getters return the same field. It is null when a menu has no "item" key.
         */
        public List<ItemBean> getItem() {
            return item;
        }

        public List<ItemBean> getItemList() {
            return item;
        }

        public static class ItemBean {
            private String topic;
            private List<OptionsListBean> options_list;
            private String description;
            private String param;
            /**
             * "switch" is a Java keyword, so the annotation maps that JSON key onto switchFlag.
             */
            @SerializedName("switch")
            private String switchFlag;

            public String getTopic() {
                return topic;
            }

            public List<OptionsListBean> getOptions_list() {
                return options_list;
            }

            public List<OptionsListBean> getOptionsList() {
                return options_list;
            }

            public String getDescription() {
                return description;
            }

            public String getParam() {
                return param;
            }

            public String getSwitchFlag() {
                return switchFlag;
            }

            /**
             * Unlike the classes around it this one is Serializable, so a single option can be put
             * into an Intent or Bundle extra.
             */
            public static class OptionsListBean implements java.io.Serializable {
                private String name;
                private String index;
                private String w;
                private String h;

                public String getW() {
                    return w;
                }

                public String getH() {
                    return h;
                }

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
