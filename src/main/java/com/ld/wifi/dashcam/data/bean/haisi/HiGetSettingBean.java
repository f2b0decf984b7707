/*
 * Carries a list of current values, one entry per setting, each keyed by an int command code and
 * holding strings for identifiers, position, speed, storage figures, Wi-Fi name and password, and
 * model, software and kernel text. HiSettingBean walks such a list, read from
 * GlobalApplication.hiCurrentValues, and picks the entry whose code matches its own to fill in a
 * displayed value. Both the outer class and the nested entry type implement Serializable, so an
 * instance can go through Java serialization as long as the list implementation placed in it is
 * serializable too.
 */
package com.ld.wifi.dashcam.data.bean.haisi;

import java.io.Serializable;
import java.util.List;

public class HiGetSettingBean implements Serializable {

    /**
     * Null until setCurrentValues runs; the setter stores the reference it is given, so the
     * caller's list is shared and later edits to that list show here.
     */
    private List<CurrentValuesBean> CurrentValues;

    public List<CurrentValuesBean> getCurrentValues() {
        return CurrentValues;
    }

    public void setCurrentValues(List<CurrentValuesBean> CurrentValues) {
        this.CurrentValues = CurrentValues;
    }

    /**
     * Static, so entries can be created and serialized without an outer HiGetSettingBean. Every
     * value except Cmd is kept as a String, and nothing is parsed or range-checked here, so
     * coordinates, speed and space figures stay in whatever text form they were set with.
     */
    public static class CurrentValuesBean implements Serializable {
        /**
         * Command code that HiSettingBean compares against its own cmd; code 1027 gets separate
         * handling there before its Id is displayed.
         */
        private int Cmd;
        private String Id;
        private String Number;
        private String Longitude;
        private String Latitude;
        private String Speed;
        private String TotalSpace;
        private String Used;
        private String Available;
        private String WifiSSID;
        private String Password;

        /**
         * Takes all fourteen values by position; most neighbours share the String type, so
         * swapping two arguments still compiles. There is no no-argument constructor.
         */
        public CurrentValuesBean(int cmd, String id, String number, String longitude, String
                latitude, String speed, String totalSpace, String used, String available, String
                                         wifiSSID, String password, String model, String
                                         softWare, String kernel) {
            Cmd = cmd;
            Id = id;
            Number = number;
            Longitude = longitude;
            Latitude = latitude;
            Speed = speed;
            TotalSpace = totalSpace;
            Used = used;
            Available = available;
            WifiSSID = wifiSSID;
            Password = password;
            Model = model;
            SoftWare = softWare;
            Kernel = kernel;
        }

        /**
         * Declared after the constructor but assigned in it like the other fields; where a field
         * is declared does not change that the constructor sets it.
         */
        private String Model;
        private String SoftWare;
        private String Kernel;

        public String getAvailable() {
            return Available;
        }

        public int getCmd() {
            return Cmd;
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

        public void setCmd(int Cmd) {
            this.Cmd = Cmd;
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

        @Override
        public String toString() {
            // Lists all fourteen fields, quoting the String ones.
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
                    '}';
        }
    }
}
