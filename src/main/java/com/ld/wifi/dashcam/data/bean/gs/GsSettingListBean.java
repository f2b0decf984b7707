/*
 * Describes a settings menu as a tree: a list of MainTopicBean groups, each with a SubTopic label
 * and a list of ItemBean entries. Each entry carries a numeric Cmd, text fields and optional lists
 * of entries. The data is only held and printed; nothing here validates or links the levels, and
 * every list stays null until its setter runs. Unlike GsGetSettingBean, these classes are not
 * Serializable, so they cannot be written with Java serialization as they stand.
 */
package com.ld.wifi.dashcam.data.bean.gs;

import java.util.List;

public class GsSettingListBean {


    /**
     * Top level of the tree; null until setMainTopic is called.
     */
    private List<MainTopicBean> MainTopic;

    public List<MainTopicBean> getMainTopic() {
        return MainTopic;
    }

    public void setMainTopic(List<MainTopicBean> MainTopic) {
        this.MainTopic = MainTopic;
    }

    public static class MainTopicBean {

        private String SubTopic;
        /**
         * Entries of this group in list order; null when unset.
         */
        private List<ItemBean> Item;

        public List<ItemBean> getItem() {
            return Item;
        }

        public String getSubTopic() {
            return SubTopic;
        }

        public void setItem(List<ItemBean> Item) {
            this.Item = Item;
        }

        public void setSubTopic(String SubTopic) {
            this.SubTopic = SubTopic;
        }

        /**
         * Prints the item list through List.toString, which calls ItemBean.toString on each entry,
         * so the output nests the whole subtree below this group.
         */
        @Override
        public String toString() {
            return "MainTopicBean{" +
                    "SubTopic='" + SubTopic + '\'' +
                    ", Item=" + Item +
                    '}';
        }

        /**
         * One setting: Cmd identifies it numerically, and Switch, Valid and Description are kept
         * as raw strings. The five lists hold entries with Index and Id, and four of them also
         * carry a Type.
         */
        public static class ItemBean {

            /**
             * An int, so it reads 0 when never set; GsGetSettingBean keeps its Cmd as a String.
             */
            private int Cmd;
            private String Name;
            /**
             * Kept as text with no parsing, so callers must interpret any flag meaning themselves.
             */
            private String Switch;
            private String Valid;
            private String Description;
            /**
             * Option entries have only Index and Id, while the four Rec and Photo lists add a
             * Type.
             */
            private List<OptionBean> Option;
            /**
             * RecFront, RecBack, PhotoFront and PhotoBack use four separate classes with identical
             * fields. A List of one cannot be assigned to a List of another, so values must be
             * copied across by hand.
             */
            private List<RecFrontBean> RecFront;
            private List<RecBackBean> RecBack;

            private List<PhotoFrontBean> PhotoFront;

            private List<PhotoBackBean> PhotoBack;

            public int getCmd() {
                return Cmd;
            }

            public String getDescription() {
                return Description;
            }

            public String getName() {
                return Name;
            }

            public List<OptionBean> getOption() {
                return Option;
            }

            public List<PhotoBackBean> getPhotoBack() {
                return PhotoBack;
            }

            public List<PhotoFrontBean> getPhotoFront() {
                return PhotoFront;
            }

            public List<RecBackBean> getRecBack() {
                return RecBack;
            }

            public List<RecFrontBean> getRecFront() {
                return RecFront;
            }

            public String getSwitch() {
                return Switch;
            }

            public String getValid() {
                return Valid;
            }

            public void setCmd(int Cmd) {
                this.Cmd = Cmd;
            }

            public void setDescription(String Description) {
                this.Description = Description;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public void setOption(List<OptionBean> Option) {
                this.Option = Option;
            }

            public void setPhotoBack(List<PhotoBackBean> PhotoBack) {
                this.PhotoBack = PhotoBack;
            }

            public void setPhotoFront(List<PhotoFrontBean> PhotoFront) {
                this.PhotoFront = PhotoFront;
            }

            public void setRecBack(List<RecBackBean> RecBack) {
                this.RecBack = RecBack;
            }

            public void setRecFront(List<RecFrontBean> RecFront) {
                this.RecFront = RecFront;
            }

            public void setSwitch(String Switch) {
                this.Switch = Switch;
            }

            public void setValid(String Valid) {
                this.Valid = Valid;
            }

            /**
             * Nested lists print through their elements' toString. The element classes define
             * none, so each element appears as its class name and identity hash.
             */
            @Override
            public String toString() {
                return "ItemBean{" +
                        "Cmd=" + Cmd +
                        ", Name='" + Name + '\'' +
                        ", Switch='" + Switch + '\'' +
                        ", Valid='" + Valid + '\'' +
                        ", Description='" + Description + '\'' +
                        ", Option=" + Option +
                        ", RecFront=" + RecFront +
                        ", RecBack=" + RecBack +
                        ", PhotoFront=" + PhotoFront +
                        ", PhotoBack=" + PhotoBack +
                        '}';
            }

            /**
             * Pairs an int Index with a String Id; Index is 0 when unset.
             */
            public static class OptionBean {

                private int Index;
                private String Id;

                public String getId() {
                    return Id;
                }

                public int getIndex() {
                    return Index;
                }

                public void setId(String Id) {
                    this.Id = Id;
                }

                public void setIndex(int Index) {
                    this.Index = Index;
                }
            }

            /**
             * Has the same Type, Index and Id fields as RecFrontBean, PhotoFrontBean and
             * PhotoBackBean, and a change to one of these classes is not carried over to the
             * others.
             */
            public static class RecBackBean {

                private int Type;
                private int Index;
                private String Id;

                public String getId() {
                    return Id;
                }

                public int getIndex() {
                    return Index;
                }

                public int getType() {
                    return Type;
                }

                public void setId(String Id) {
                    this.Id = Id;
                }

                public void setIndex(int Index) {
                    this.Index = Index;
                }

                public void setType(int Type) {
                    this.Type = Type;
                }
            }

            /**
             * Type and Index default to 0 and Id to null when unset, as in the other three list
             * entry classes.
             */
            public static class RecFrontBean {

                private int Type;
                private int Index;
                private String Id;

                public String getId() {
                    return Id;
                }

                public int getIndex() {
                    return Index;
                }

                public int getType() {
                    return Type;
                }

                public void setId(String Id) {
                    this.Id = Id;
                }

                public void setIndex(int Index) {
                    this.Index = Index;
                }

                public void setType(int Type) {
                    this.Type = Type;
                }
            }

            /**
             * Holds Type, Index and Id but shares no supertype with the recording classes, so no
             * common type can handle all four.
             */
            public static class PhotoFrontBean {

                private int Type;
                private int Index;
                private String Id;

                public String getId() {
                    return Id;
                }

                public int getIndex() {
                    return Index;
                }

                public int getType() {
                    return Type;
                }

                public void setId(String Id) {
                    this.Id = Id;
                }

                public void setIndex(int Index) {
                    this.Index = Index;
                }

                public void setType(int Type) {
                    this.Type = Type;
                }
            }

            /**
             * Last of the four look-alike entry classes; each has its own getters and setters, so
             * adding a field means editing all four.
             */
            public static class PhotoBackBean {

                private int Type;
                private int Index;
                private String Id;

                public String getId() {
                    return Id;
                }

                public int getIndex() {
                    return Index;
                }

                public int getType() {
                    return Type;
                }

                public void setId(String Id) {
                    this.Id = Id;
                }

                public void setIndex(int Index) {
                    this.Index = Index;
                }

                public void setType(int Type) {
                    this.Type = Type;
                }
            }
        }
    }
}
