/*
 * Models a settings reply as a list of CurrentValuesBean entries. Each entry carries device
 * identity (Id, Number, Model), position and speed, storage figures, Wi-Fi name and password, and
 * software versions. Every value except Cmd is held as a string, so any numeric conversion is left
 * to the caller. Both classes implement Serializable, so a whole reply can be put into an Intent
 * or Bundle.
 */
package cn.com.jalnenor.dashcam.model.bean.cam.HiSetting;

import java.io.Serializable;
import java.util.List;

public class HiGetSettingBean implements Serializable {


    /**
     * Null until set; the setter stores the given list itself and the getter returns that same
     * list, so changes made through either are shared.
     */
    private List<CurrentValuesBean> CurrentValues;

    public List<CurrentValuesBean> getCurrentValues() {
        return CurrentValues;
    }

    public void setCurrentValues(List<CurrentValuesBean> CurrentValues) {
        this.CurrentValues = CurrentValues;
    }

    /**
     * Static nested class, so entries can be created without an enclosing HiGetSettingBean.
     */
    public static class CurrentValuesBean implements Serializable {

        private String EDGVersion;
        /**
         * The only numeric field; it reads 0 when never set.
         */
        private int Cmd;
        private String Used;
        private String Kernel;
        /**
         * Speed, Latitude and Longitude are kept as text; this class fixes no unit or format for
         * them.
         */
        private String Speed;
        private String WifiSSID;
        private String Available;
        private String Password;
        private String Model;
        private String Latitude;
        private String Longitude;
        private String Number;
        private String SoftWare;
        private String Id;
        /**
         * TotalSpace, Used and Available are plain strings; nothing here parses them or checks
         * that Used plus Available matches TotalSpace.
         */
        private String TotalSpace;

        public String getEDGVersion() {
            return EDGVersion;
        }

        public void setEDGVersion(String EDGVersion) {
            this.EDGVersion = EDGVersion;
        }

        public int getCmd() {
            return Cmd;
        }

        public void setCmd(int Cmd) {
            this.Cmd = Cmd;
        }

        public String getUsed() {
            return Used;
        }

        public void setUsed(String Used) {
            this.Used = Used;
        }

        public String getKernel() {
            return Kernel;
        }

        public void setKernel(String Kernel) {
            this.Kernel = Kernel;
        }

        public String getSpeed() {
            return Speed;
        }

        public void setSpeed(String Speed) {
            this.Speed = Speed;
        }

        public String getWifiSSID() {
            return WifiSSID;
        }

        public void setWifiSSID(String WifiSSID) {
            this.WifiSSID = WifiSSID;
        }

        public String getAvailable() {
            return Available;
        }

        public void setAvailable(String Available) {
            this.Available = Available;
        }

        public String getPassword() {
            return Password;
        }

        public void setPassword(String Password) {
            this.Password = Password;
        }

        public String getModel() {
            return Model;
        }

        public void setModel(String Model) {
            this.Model = Model;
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

        public String getNumber() {
            return Number;
        }

        public void setNumber(String Number) {
            this.Number = Number;
        }

        public String getSoftWare() {
            return SoftWare;
        }

        public void setSoftWare(String SoftWare) {
            this.SoftWare = SoftWare;
        }

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public String getTotalSpace() {
            return TotalSpace;
        }

        public void setTotalSpace(String TotalSpace) {
            this.TotalSpace = TotalSpace;
        }

        /**
         * Prints every field, with Cmd unquoted and the strings in single quotes; a null field
         * prints as null. For example, Cmd 3 and Id "A1" begin the output as
         * CurrentValuesBean{Cmd=3, Id='A1', ...
         */
        @Override
        public String toString() {
            return "CurrentValuesBean{" +
                    "Cmd=" + Cmd +
                    ", Id='" + Id + '\'' +
                    ", Number='" + Number + '\'' +
                    ", Longitude='" + Longitude + '\'' +
                    ", Latitude='" + Latitude + '\'' +
                    ", Speed='" + Speed + '\'' +
                    ", TotalSpace='" + TotalSpace + '\'' +
                    ", Used='" + Used + '\'' +
                    ", Available='" + Available + '\'' +
                    ", WifiSSID='" + WifiSSID + '\'' +
                    ", Password='" + Password + '\'' +
                    ", Model='" + Model + '\'' +
                    ", SoftWare='" + SoftWare + '\'' +
                    ", Kernel='" + Kernel + '\'' +
                    ", EDGVersion='" + EDGVersion + '\'' +
                    '}';
        }
    }
}
