/*
 * Mirrors the nested settings description as plain data: a list of main topics, each with a
 * sub-topic key and a list of items. Each item holds a command number, name, switch value,
 * validity and description, plus lists of options and of front and rear recording and photo
 * choices. No method here transforms a value. Every accessor stores or returns the reference it
 * was given, so callers share the same list objects and a change made through one caller is seen
 * by all. Unset lists stay null and unset ints stay 0.
 */
package cn.com.jalnenor.dashcam.model.bean.gs;

import java.util.List;

public class GsSettingListBean {
    /**
     * Null until setMainTopic is called, so code that walks the tree must handle a missing root
     * list.
     */
    private List<MainTopicBean> MainTopic;

    public List<MainTopicBean> getMainTopic() {
        return MainTopic;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show through getMainTopic.
     */
    public void setMainTopic(List<MainTopicBean> MainTopic) {
        this.MainTopic = MainTopic;
    }

    @Override
    public String toString() {
        return "HiSettingListBean{" +
                "MainTopic=" + MainTopic +
                '}';
    }

    /**
     * One section of the tree. SubTopic holds the key as stored; nothing here localizes it, unlike
     * the header constructor of GsSettingBean, which takes a string of the same kind.
     */
    public static class MainTopicBean {
        private String SubTopic;
        /**
         * Items stay in the order they were set; nothing here sorts or removes duplicates.
         */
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
         * One setting entry. Cmd, Name and Switch have the same types as the matching arguments of
         * GsSettingBean's five-argument constructor.
         */
        public static class ItemBean {
            /**
             * Primitive int, so a missing command reads as 0 and cannot be told apart from a real
             * command 0.
             */
            private int Cmd;
            private String Name;
            /**
             * Kept as a String, not a boolean, so any state text the source uses passes through
             * unchanged.
             */
            private String Switch;
            /**
             * Also free text; no method here interprets it or filters items by it.
             */
            private String Valid;
            private String Description;
            /**
             * Choices for this setting; each option pairs an int Index with a String Id.
             */
            private List<OptionBean> Option;
            /**
             * The four camera lists share one shape (Type, Index, Id) but are separate classes, so
             * code that treats them alike must handle each element type on its own.
             */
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
             * Returns the stored list, possibly null, without a copy.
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
             * Index is a primitive int, so an option without one reads as 0.
             */
            public static class OptionBean {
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
             * Adds an int Type to the Index and Id pair that OptionBean carries; Type also
             * defaults to 0 when unset.
             */
            public static class RecFrontBean {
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
             * Same fields as RecFrontBean; a separate class so the rear list has its own element
             * type.
             */
            public static class RecBackBean {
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
             * Same three fields as the recording beans, for the front photo list.
             */
            public static class PhotoFrontBean {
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
             * Same three fields again, for the rear photo list; its toString prints the fields in
             * the same order as the other three.
             */
            public static class PhotoBackBean {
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
