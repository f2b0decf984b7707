/*
 * Holds the settings catalogue as a tree of plain Serializable beans. At the top is a list of main
 * topics; each topic has a label and a list of items, and each item has a command number, name,
 * switch, validity and description, plus lists of options and per-camera record and photo entries.
 * The classes carry no logic beyond getters, setters and toString, and every nested class is
 * static, so it can be created without an outer instance. Setters keep the list reference they are
 * given and getters return that same reference, so changes made to a returned list show in the
 * bean.
 */
package cn.com.jalnenor.dashcam.model.bean.cam.HiSetting;

import java.io.Serializable;
import java.util.List;

public class HiSettingListBean implements Serializable {

    /**
     * Root of the tree. It is null until set, so code that iterates it must check for null first.
     */
    private List<MainTopicBean> MainTopic;

    public List<MainTopicBean> getMainTopic() {
        return MainTopic;
    }

    public void setMainTopic(List<MainTopicBean> MainTopic) {
        this.MainTopic = MainTopic;
    }

    @Override
    public String toString() {
       // Because each nested bean's toString is called in turn, this prints the whole tree, which
       // can be long for a full catalogue.
       return"HiSettingListBean{" +
                "MainTopic=" + MainTopic + '}';
    }

    /**
     * One section of the catalogue. Its SubTopic is a raw key; HiSettingBean's one-argument
     * constructor is what turns such a key into a localized header.
     */
    public static class MainTopicBean implements Serializable {

        private String SubTopic;
        /**
         * Items keep their list order, and this class does no sorting or lookup by Cmd. Java
         * serialization of the tree works only if the concrete List instances set here are
         * themselves serializable, because the field is typed as the List interface.
         */
        private List<ItemBean> Item;

        public String getSubTopic() {
            return SubTopic;
        }

        public void setSubTopic(String subTopic) {
            this.SubTopic = subTopic;
        }

        public List<ItemBean> getItem() {
            return Item;
        }

        public void setItem(List<ItemBean> Item) {
            this.Item = Item;
        }

        @Override
        public String toString() {
            // getSimpleName returns the nested class's own name, for example MainTopicBean,
            // without the enclosing class names, so log lines stay short.
            return MainTopicBean.class.getSimpleName() + "{" +
                    "SubTopic='" + SubTopic + '\'' +
                    ", Item=" + Item +
                    '}';
        }

        /**
         * One setting entry. Name, Cmd and Switch correspond to arguments of HiSettingBean's item
         * constructors, where Name is localized and Cmd selects the current value.
         */
        public static class ItemBean implements Serializable {

            private String Name;
            /**
             * Cmd is an int, so it reads 0 when never set, whereas the String fields read null.
             */
            private int Cmd;
            private String Switch;
            /**
             * Valid and Switch are kept as strings; this class does no parsing into booleans or
             * numbers.
             */
            private String Valid;
            private String Description;
            /**
             * Any of these five lists may stay null when an item has no such entries, and toString
             * then prints them as null.
             */
            private List<OptionBean> Option;
            private List<RecFrontBean> RecFront;
            private List<RecBackBean> RecBack;
            private List<PhotoFrontBean> PhotoFront;
            private List<PhotoBackBean> PhotoBack;

            public String getName() {
                return Name;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public int getCmd() {
                return Cmd;
            }

            public void setCmd(int Cmd) {
                this.Cmd = Cmd;
            }

            public String getSwitch() {
                return Switch;
            }

            public void setSwitch(String Switch) {
                this.Switch = Switch;
            }

            public String getValid() {
                return Valid;
            }

            public void setValid(String Valid) {
                this.Valid = Valid;
            }

            public String getDescription() {
                return Description;
            }

            public void setDescription(String Description) {
                this.Description = Description;
            }

            public List<OptionBean> getOption() {
                return Option;
            }

            public void setOption(List<OptionBean> Option) {
                this.Option = Option;
            }

            public List<RecFrontBean> getRecFront() {
                return RecFront;
            }

            public void setRecFront(List<RecFrontBean> RecFront) {
                this.RecFront = RecFront;
            }

            public List<RecBackBean> getRecBack() {
                return RecBack;
            }

            public void setRecBack(List<RecBackBean> RecBack) {
                this.RecBack = RecBack;
            }

            public List<PhotoFrontBean> getPhotoFront() {
                return PhotoFront;
            }

            public void setPhotoFront(List<PhotoFrontBean> PhotoFront) {
                this.PhotoFront = PhotoFront;
            }

            public List<PhotoBackBean> getPhotoBack() {
                return PhotoBack;
            }

            public void setPhotoBack(List<PhotoBackBean> PhotoBack) {
                this.PhotoBack = PhotoBack;
            }

            @Override
            public String toString() {
                return ItemBean.class.getSimpleName() + "{" +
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
             * Pairs an int Index with a String Id. Unlike the four beans below, it has no Type
             * field.
             */
            public static class OptionBean implements Serializable {

                private int Index;
                private String Id;

                public int getIndex() {
                    return Index;
                }

                public void setIndex(int Index) {
                    this.Index = Index;
                }

                public String getId() {
                    return Id;
                }

                public void setId(String Id) {
                    this.Id = Id;
                }

                @Override
                public String toString() {
                    return OptionBean.class.getSimpleName() + "{" +
                            "Index=" + Index +
                            ", Id='" + Id + '\'' +
                            '}';
                }
            }

            /**
             * RecFrontBean, RecBackBean, PhotoFrontBean and PhotoBackBean have identical fields
             * and behavior and differ only by type. Keeping them as separate types stops the four
             * lists on ItemBean from being mixed up at compile time.
             */
            public static class RecFrontBean implements Serializable {

                /**
                 * Type and Index are ints that read 0 when unset, so a zero cannot be told apart
                 * from a missing value; Id reads null when unset.
                 */
                private int Type;
                private int Index;
                private String Id;

                public int getType() {
                    return Type;
                }

                public void setType(int Type) {
                    this.Type = Type;
                }

                public int getIndex() {
                    return Index;
                }

                public void setIndex(int Index) {
                    this.Index = Index;
                }

                public String getId() {
                    return Id;
                }

                public void setId(String Id) {
                    this.Id = Id;
                }

                @Override
                public String toString() {
                    return RecFrontBean.class.getSimpleName() + "{" +
                            "Type=" + Type +
                            ", Index=" + Index +
                            ", Id='" + Id + '\'' +
                            '}';
                }
            }

            /**
             * Same fields as RecFrontBean. Its toString prefix is its own simple name, so log
             * lines can tell the four entry types apart.
             */
            public static class RecBackBean implements Serializable {

                private int Type;
                private int Index;
                private String Id;

                public int getType() {
                    return Type;
                }

                public void setType(int Type) {
                    this.Type = Type;
                }

                public int getIndex() {
                    return Index;
                }

                public void setIndex(int Index) {
                    this.Index = Index;
                }

                public String getId() {
                    return Id;
                }

                public void setId(String Id) {
                    this.Id = Id;
                }

                @Override
                public String toString() {
                    return RecBackBean.class.getSimpleName() + "{" +
                            "Type=" + Type +
                            ", Index=" + Index +
                            ", Id='" + Id + '\'' +
                            '}';
                }
            }

            /**
             * Same fields as RecFrontBean, with the PhotoFrontBean name as its toString prefix.
             */
            public static class PhotoFrontBean implements Serializable {

                private int Type;
                private int Index;
                private String Id;

                public int getType() {
                    return Type;
                }

                public void setType(int Type) {
                    this.Type = Type;
                }

                public int getIndex() {
                    return Index;
                }

                public void setIndex(int Index) {
                    this.Index = Index;
                }

                public String getId() {
                    return Id;
                }

                public void setId(String Id) {
                    this.Id = Id;
                }

                @Override
                public String toString() {
                    return PhotoFrontBean.class.getSimpleName() + "{" +
                            "Type=" + Type +
                            ", Index=" + Index +
                            ", Id='" + Id + '\'' +
                            '}';
                }
            }

            /**
             * Same fields as RecFrontBean, with the PhotoBackBean name as its toString prefix.
             */
            public static class PhotoBackBean implements Serializable {

                private int Type;
                private int Index;
                private String Id;

                public int getType() {
                    return Type;
                }

                public void setType(int Type) {
                    this.Type = Type;
                }

                public int getIndex() {
                    return Index;
                }

                public void setIndex(int Index) {
                    this.Index = Index;
                }

                public String getId() {
                    return Id;
                }

                public void setId(String Id) {
                    this.Id = Id;
                }

                @Override
                public String toString() {
                    return PhotoBackBean.class.getSimpleName() + "{" +
                            "Type=" + Type +
                            ", Index=" + Index +
                            ", Id='" + Id + '\'' +
                            '}';
                }
            }
        }
    }
}
