/*
 * Holds a settings catalogue as a three-level tree of plain serializable holders: a list of topic
 * groups, each group a heading plus a list of items, and each item a command number, text
 * attributes and up to five lists of small option records. The classes carry no logic: data goes
 * in through the setters and comes out through the getters, which hand back the stored list
 * references themselves, so a caller that edits a returned list edits the bean. Each toString
 * prints its own fields and, through List.toString, the toString of every nested element, so
 * printing the root dumps the whole tree. Every nested class is static, so each can be created and
 * serialized without an enclosing instance.
 */
package com.ld.wifi.dashcam.data.bean.haisi;

import java.io.Serializable;
import java.util.List;

/**
 * Root of the tree; its only state is the list of topic groups, which stays null until
 * setMainTopic is called. With no serialVersionUID declared, Java serialization derives one from
 * each class's shape, so adding or removing a field here or in a nested class stops earlier
 * serialized copies from being read back.
 */
public class HiSettingListBean implements Serializable {

    private List<MainTopicBean> MainTopic;

    /**
     * Returns the stored list itself, not a copy, so edits made through it change this bean; null
     * if never set.
     */
    public List<MainTopicBean> getMainTopic() {
        return MainTopic;
    }

    /**
     * Stores the caller's list by reference; null is accepted and later makes getMainTopic return
     * null.
     */
    public void setMainTopic(List<MainTopicBean> MainTopic) {
        this.MainTopic = MainTopic;
    }

    /**
     * String concatenation turns a null list into the text null, so an unset root prints as
     * HiSettingListBean{MainTopic=null} rather than throwing.
     */
    @Override
    public String toString() {
        return "HiSettingListBean{" +
                "MainTopic=" + MainTopic +
                '}';
    }

    /**
     * One group of items under the SubTopic heading. It and the nested bean classes are
     * Serializable, as HiSettingListBean is.
     */
    public static class MainTopicBean implements Serializable {

        /**
         * Heading text for the group; the item list beside it may independently be null or empty.
         */
        private String SubTopic;
        private List<ItemBean> Item;

        public String getSubTopic() {
            return SubTopic;
        }

        public void setSubTopic(String SubTopic) {
            this.SubTopic = SubTopic;
        }

        public List<ItemBean> getItem() {
            return Item;
        }

        public void setItem(List<ItemBean> Item) {
            this.Item = Item;
        }

        @Override
        public String toString() {
            return "MainTopicBean{" +
                    "SubTopic='" + SubTopic + '\'' +
                    ", Item=" + Item +
                    '}';
        }

        /**
         * One setting entry. Cmd is a primitive int, so an unset value reads as 0, while every
         * other field is a reference that stays null until its setter runs; Switch and Valid are
         * kept as strings, so any test on them compares text rather than a boolean.
         */
        public static class ItemBean implements Serializable {

            private int Cmd;
            private String Name;
            private String Switch;
            private String Valid;
            private String Description;
            /**
             * The five lists hold separate record types: Option has only Index and Id, while the
             * other four each add a Type field.
             */
            private List<OptionBean> Option;
            private List<RecFrontBean> RecFront;
            private List<RecBackBean> RecBack;
            private List<PhotoFrontBean> PhotoFront;
            private List<PhotoBackBean> PhotoBack;

            public int getCmd() {
                return Cmd;
            }

            public void setCmd(int Cmd) {
                this.Cmd = Cmd;
            }

            public String getName() {
                return Name;
            }

            public void setName(String Name) {
                this.Name = Name;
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

            /**
             * Like every list getter in this tree, returns the live list reference, or null when
             * unset.
             */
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

            /**
             * Prints all ten fields, expanding each of the five lists element by element through
             * the nested toString methods; a null list prints as null.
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
             * Pairs a numeric position with a string identifier; Index defaults to 0 when never
             * set, so a 0 read here looks the same whether it was set or not.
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
                    return "OptionBean{" +
                            "Index=" + Index +
                            ", Id='" + Id + '\'' +
                            '}';
                }
            }

            /**
             * Same three fields as RecBackBean, PhotoFrontBean and PhotoBackBean, but a distinct
             * class, so a list of one type cannot be assigned to a field of another even when the
             * contents match.
             */
            public static class RecFrontBean implements Serializable {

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
                    return "RecFrontBean{" +
                            "Type=" + Type +
                            ", Index=" + Index +
                            ", Id='" + Id + '\'' +
                            '}';
                }
            }

            /**
             * Shape identical to RecFrontBean; only the class name and the label in toString
             * differ.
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
                    return "RecBackBean{" +
                            "Type=" + Type +
                            ", Index=" + Index +
                            ", Id='" + Id + '\'' +
                            '}';
                }
            }

            /**
             * Shape identical to RecFrontBean; only the class name and the label in toString
             * differ.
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
                    return "PhotoFrontBean{" +
                            "Type=" + Type +
                            ", Index=" + Index +
                            ", Id='" + Id + '\'' +
                            '}';
                }
            }

            /**
             * Shape identical to RecFrontBean; only the class name and the label in toString
             * differ.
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
                    return "PhotoBackBean{" +
                            "Type=" + Type +
                            ", Index=" + Index +
                            ", Id='" + Id + '\'' +
                            '}';
                }
            }
        }
    }
}
