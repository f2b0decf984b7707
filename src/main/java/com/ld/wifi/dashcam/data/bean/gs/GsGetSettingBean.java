/*
 * Holds the current device values as a list of CurrentValuesBean records, with plain getters and
 * setters and no logic of its own. Both classes use Java serialization without a declared
 * serialVersionUID, so the runtime computes one from the class shape. Adding, removing or renaming
 * fields therefore makes earlier serialized forms unreadable.
 */
package com.ld.wifi.dashcam.data.bean.gs;

import java.io.Serializable;
import java.util.List;

public class GsGetSettingBean implements Serializable {


    /**
     * Null until setCurrentValues is called. The getter returns the same list instance, so callers
     * that modify it change this bean.
     */
    private List<CurrentValuesBean> CurrentValues;

    public List<CurrentValuesBean> getCurrentValues() {
        return CurrentValues;
    }

    public void setCurrentValues(List<CurrentValuesBean> CurrentValues) {
        this.CurrentValues = CurrentValues;
    }

    /**
     * Must stay Serializable: serializing the outer bean writes each list element, and a
     * non-serializable element would raise NotSerializableException.
     */
    public static class CurrentValuesBean implements Serializable{

        /**
         * Every value is kept as a String, so callers must parse numbers such as Available, Used,
         * TotalSpace, Longitude, Latitude and Speed. Any field may be null when never set.
         */
        private String WifiSSID;
        private String Number;
        private String Longitude;
        private String Latitude;
        /**
         * Cmd is a String here, while ItemBean in GsSettingListBean holds Cmd as an int, so
         * matching the two needs a conversion such as Integer.parseInt on this value.
         */
        private String Cmd;
        private String Speed;
        private String Password;
        private String Available;
        private String Used;
        private String TotalSpace;
        private String Id;
        private String SoftWare;
        private String Kernel;
        private String EDGVersion;
        private String Model;

        public String getAvailable() {
            return Available;
        }

        public String getCmd() {
            return Cmd;
        }

        public String getEDGVersion() {
            return EDGVersion;
        }

        public String getId() {
            return Id;
        }

        public String getKernel() {
            return Kernel;
        }

        public String getLatitude() {
            return Latitude;
        }

        public String getLongitude() {
            return Longitude;
        }

        public String getModel() {
            return Model;
        }

        public String getNumber() {
            return Number;
        }

        public String getPassword() {
            return Password;
        }

        public String getSoftWare() {
            return SoftWare;
        }

        public String getSpeed() {
            return Speed;
        }

        public String getTotalSpace() {
            return TotalSpace;
        }

        public String getUsed() {
            return Used;
        }

        public String getWifiSSID() {
            return WifiSSID;
        }

        public void setAvailable(String Available) {
            this.Available = Available;
        }

        public void setCmd(String Cmd) {
            this.Cmd = Cmd;
        }

        public void setEDGVersion(String EDGVersion) {
            this.EDGVersion = EDGVersion;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public void setKernel(String Kernel) {
            this.Kernel = Kernel;
        }

        public void setLatitude(String Latitude) {
            this.Latitude = Latitude;
        }

        public void setLongitude(String Longitude) {
            this.Longitude = Longitude;
        }

        public void setModel(String Model) {
            this.Model = Model;
        }

        public void setNumber(String Number) {
            this.Number = Number;
        }

        public void setPassword(String Password) {
            this.Password = Password;
        }

        public void setSoftWare(String SoftWare) {
            this.SoftWare = SoftWare;
        }

        public void setSpeed(String Speed) {
            this.Speed = Speed;
        }

        public void setTotalSpace(String TotalSpace) {
            this.TotalSpace = TotalSpace;
        }

        public void setUsed(String Used) {
            this.Used = Used;
        }

        public void setWifiSSID(String WifiSSID) {
            this.WifiSSID = WifiSSID;
        }

        /**
         * Prints all fifteen fields, including Password, in an order different from their
         * declaration.
         */
        @Override
        public String toString() {
            return "CurrentValuesBean{" +
                    "Cmd='" + Cmd + '\'' +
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
