/*
 * Holds a settings payload as a Serializable list of CurrentValuesBean records, each a flat set of
 * string properties read and written through plain getters and setters. Nothing is validated or
 * converted: every value, including ones such as Latitude or Speed, stays the text it was set to,
 * and unset fields read back as null. The outer bean and its records share no state beyond the
 * list reference itself.
 */
package com.jalnenor.fourth.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Neither class declares serialVersionUID, so Java serialization derives one from the class shape;
 * adding, removing or renaming a field means data written earlier can no longer be read back.
 */
public class GsGetSettingBean
        implements Serializable {
    /**
     * Null until setCurrentValues is called; for the bean to serialize, the list implementation
     * passed in must itself be serializable.
     */
    private List<CurrentValuesBean> CurrentValues;

    public List<CurrentValuesBean> getCurrentValues() {
        return this.CurrentValues;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through
     * getCurrentValues.
     */
    public void setCurrentValues(List<CurrentValuesBean> currentValues) {
        this.CurrentValues = currentValues;
    }

    /**
     * Implements Serializable itself because it is written out as an element of the outer list.
     */
    public static class CurrentValuesBean implements Serializable {
        private String Available;
        private String Cmd;
        private String EDGVersion;
        private String Id;
        private String Kernel;
        private String Latitude;
        private String Longitude;
        private String Model;
        private String Number;
        private String Password;
        private String SoftWare;
        private String Speed;
        private String TotalSpace;
        private String Used;
        private String WifiSSID;

        public String getAvailable() {
            return this.Available;
        }

        public String getCmd() {
            return this.Cmd;
        }

        public String getEDGVersion() {
            return this.EDGVersion;
        }

        public String getId() {
            return this.Id;
        }

        public String getKernel() {
            return this.Kernel;
        }

        public String getLatitude() {
            return this.Latitude;
        }

        public String getLongitude() {
            return this.Longitude;
        }

        public String getModel() {
            return this.Model;
        }

        public String getNumber() {
            return this.Number;
        }

        public String getPassword() {
            return this.Password;
        }

        public String getSoftWare() {
            return this.SoftWare;
        }

        public String getSpeed() {
            return this.Speed;
        }

        public String getTotalSpace() {
            return this.TotalSpace;
        }

        public String getUsed() {
            return this.Used;
        }

        public String getWifiSSID() {
            return this.WifiSSID;
        }

        public void setAvailable(String available) {
            this.Available = available;
        }

        public void setCmd(String cmd) {
            this.Cmd = cmd;
        }

        public void setEDGVersion(String EDGVersion) {
            this.EDGVersion = EDGVersion;
        }

        public void setId(String id) {
            this.Id = id;
        }

        public void setKernel(String kernel) {
            this.Kernel = kernel;
        }

        public void setLatitude(String latitude) {
            this.Latitude = latitude;
        }

        public void setLongitude(String longitude) {
            this.Longitude = longitude;
        }

        public void setModel(String model) {
            this.Model = model;
        }

        public void setNumber(String number) {
            this.Number = number;
        }

        public void setPassword(String password) {
            this.Password = password;
        }

        public void setSoftWare(String softWare) {
            this.SoftWare = softWare;
        }

        public void setSpeed(String speed) {
            this.Speed = speed;
        }

        public void setTotalSpace(String totalSpace) {
            this.TotalSpace = totalSpace;
        }

        public void setUsed(String used) {
            this.Used = used;
        }

        public void setWifiSSID(String wifiSSID) {
            this.WifiSSID = wifiSSID;
        }

        /**
         * Builds a one-line dump of every field, each value single-quoted except Cmd, which is
         * appended bare; null fields print as null, so a record with only Id set to "7" gives
         * CurrentValuesBean{Cmd=null, Id='7', Number='null', ...}. The field order here differs
         * from declaration order, and Password is included as stored.
         */
        @Override
        public String toString() {
            return "CurrentValuesBean{Cmd=" + this.Cmd + ", Id='" + this.Id + '\'' + ", Number='" + this.Number + '\'' +
                    ", Longitude='" + this.Longitude + '\'' + ", Latitude='" + this.Latitude + '\'' + ", Speed='" +
                    this.Speed + '\'' + ", TotalSpace='" + this.TotalSpace + '\'' + ", Used='" + this.Used + '\'' +
                    ", Available='" + this.Available + '\'' + ", WifiSSID='" + this.WifiSSID + '\'' + ", Password='" +
                    this.Password + '\'' + ", Model='" + this.Model + '\'' + ", SoftWare='" + this.SoftWare + '\'' +
                    ", Kernel='" + this.Kernel + '\'' + ", EDGVersion='" + this.EDGVersion + '\'' + '}';
        }
    }
}
