/*
 * Holds a list of options, each a pair of Id and Index strings; the class is not Serializable.
 */
package cn.com.jalnenor.dashcam.model.bean.gs;

import java.util.List;

public class GsLiveResolutionAvailableBean {
    private List<Option> Option;

    public List<Option> getOption() {
        return Option;
    }

    public void setOption(List<Option> Option) {
        this.Option = Option;
    }

    public static class Option {

        private String Id;
        /**
         * Index is text, so parse it before using it as a position.
         */
        private String Index;

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public String getIndex() {
            return Index;
        }

        public void setIndex(String Index) {
            this.Index = Index;
        }
    }
}
