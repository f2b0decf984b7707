/*
 * Plain object model for the positioning reply described above, carrying no Simple XML
 * annotations; its field names mirror the element names one to one. The nesting follows the XML:
 * NCamListCmdBean holds a FunctionDTO, which holds a MenuListDTO, which holds a list of OptionDTO
 * entries.
 */
package cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting;

import java.util.List;

/**
 * 主机返回的定位信息：经纬度、速度、卫星数量及各卫星信号强度
 * <Function>
 * 	<Cmd>...</Cmd>
 * 	<Status>...</Status>
 * 	<Latitude>...</Latitude>
 * 	<Longitude>...</Longitude>
 * 	<Speed>...</Speed>
 * 	<SatelliteNum>...</SatelliteNum>
 * 	  <MenuList>
 * 	  <Option><StarId>...</StarId><Strength>...</Strength></Option>
 * 	</MenuList>
 * </Function>
 */

public class NCamListCmdBean {

    /**
     * Null until it is set, so callers of getFunction must handle a missing Function.
     */
    private FunctionDTO Function;

    public FunctionDTO getFunction() {
        return Function;
    }

    public void setFunction(FunctionDTO Function) {
        this.Function = Function;
    }

    public static class FunctionDTO {
        private String Cmd;
        /**
         * Every value here, including Status and SatelliteNum, is a String, unlike the int Status
         * in the annotated beans, so callers parse numbers themselves, for example with
         * Integer.parseInt on SatelliteNum.
         */
        private String Status;
        private String Latitude;
        private String Longitude;
        private String Speed;
        private String SatelliteNum;
        /**
         * Holds the per-satellite signal entries and stays null unless it is set.
         */
        private MenuListDTO MenuList;

        public String getCmd() {
            return Cmd;
        }

        public void setCmd(String Cmd) {
            this.Cmd = Cmd;
        }

        public String getStatus() {
            return Status;
        }

        public void setStatus(String Status) {
            this.Status = Status;
        }

        public String getLatitude() {
            return Latitude;
        }

        public void setLatitude(String Latitude) {
            this.Latitude = Latitude;
        }

        public String getLongitude() {
            return Longitude;
        }

        public void setLongitude(String Longitude) {
            this.Longitude = Longitude;
        }

        public String getSpeed() {
            return Speed;
        }

        public void setSpeed(String Speed) {
            this.Speed = Speed;
        }

        public String getSatelliteNum() {
            return SatelliteNum;
        }

        public void setSatelliteNum(String SatelliteNum) {
            this.SatelliteNum = SatelliteNum;
        }

        public MenuListDTO getMenuList() {
            return MenuList;
        }

        public void setMenuList(MenuListDTO MenuList) {
            this.MenuList = MenuList;
        }

        public static class MenuListDTO {
            /**
             * One OptionDTO per satellite, each a StarId with its Strength; the list is null until
             * it is set, so check it before iterating.
             */
            private List<OptionDTO> Option;

            public List<OptionDTO> getOption() {
                return Option;
            }

            public void setOption(List<OptionDTO> Option) {
                this.Option = Option;
            }

            /**
             * Mirrors CamListCmdBeanMenuListOption without annotations, keeping StarId and
             * Strength as text.
             */
            public static class OptionDTO {

                private String StarId;
                private String Strength;

                public String getStarId() {
                    return StarId;
                }

                public void setStarId(String StarId) {
                    this.StarId = StarId;
                }

                public String getStrength() {
                    return Strength;
                }

                public void setStrength(String Strength) {
                    this.Strength = Strength;
                }
            }
        }
    }
}
