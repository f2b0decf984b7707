/*
 * Holds a settings reply as a list of CurrentValuesBean records. Each record is a flat set of
 * strings covering a command and id, a number, position and speed, storage space, a Wi-Fi name and
 * password, and model, software, kernel and EDG version. Every value stays a string, and the
 * accessors only store and return fields.
 */
package cn.com.jalnenor.dashcam.model.bean.gs;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape; adding, removing or
 * renaming fields here or in CurrentValuesBean makes earlier serialized copies unreadable.
 */
public class GsGetSettingBean implements Serializable {

    private List<CurrentValuesBean> CurrentValues;

    /**
     * Returns the held list itself, which is null until set, so a caller that changes it changes
     * this bean.
     */
    public List<CurrentValuesBean> getCurrentValues() {
        return CurrentValues;
    }

    public void setCurrentValues(List<CurrentValuesBean> CurrentValues) {
        this.CurrentValues = CurrentValues;
    }

    /**
     * Must stay Serializable, since Java serialization writes the list entries together with the
     * outer object.
     */
    public static class CurrentValuesBean implements Serializable {

        /**
         * Field names keep their capitalized spellings, and the accessors, such as getWifiSSID,
         * and the toString labels follow them.
         */
        private String Cmd;
        private String Id;
        private String Number;
        /**
         * Longitude, Latitude and Speed are raw strings with no range or format check.
         */
        private String Longitude;
        private String Latitude;
        private String Speed;
        /**
         * TotalSpace, Used and Available are strings, so callers must parse them before comparing
         * or adding them; nothing here relates the three.
         */
        private String TotalSpace;
        private String Used;
        private String Available;
        private String WifiSSID;
        private String Password;
        private String Model;
        private String SoftWare;
        private String Kernel;
        private String EDGVersion;

        public String getCmd() {
            return Cmd;
        }

        public void setCmd(String Cmd) {
            this.Cmd = Cmd;
        }

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public String getNumber() {
            return Number;
        }

        public void setNumber(String Number) {
            this.Number = Number;
        }

        public String getLongitude() {
            return Longitude;
        }

        public void setLongitude(String Longitude) {
            this.Longitude = Longitude;
        }

        public String getLatitude() {
            return Latitude;
        }

        public void setLatitude(String Latitude) {
            this.Latitude = Latitude;
        }

        public String getSpeed() {
            return Speed;
        }

        public void setSpeed(String Speed) {
            this.Speed = Speed;
        }

        public String getTotalSpace() {
            return TotalSpace;
        }

        public void setTotalSpace(String TotalSpace) {
            this.TotalSpace = TotalSpace;
        }

        public String getUsed() {
            return Used;
        }

        public void setUsed(String Used) {
            this.Used = Used;
        }

        public String getAvailable() {
            return Available;
        }

        public void setAvailable(String Available) {
            this.Available = Available;
        }

        public String getWifiSSID() {
            return WifiSSID;
        }

        public void setWifiSSID(String WifiSSID) {
            this.WifiSSID = WifiSSID;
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

        public String getSoftWare() {
            return SoftWare;
        }

        public void setSoftWare(String SoftWare) {
            this.SoftWare = SoftWare;
        }

        public String getKernel() {
            return Kernel;
        }

        public void setKernel(String Kernel) {
            this.Kernel = Kernel;
        }

        public String getEDGVersion() {
            return EDGVersion;
        }

        public void setEDGVersion(String EDGVersion) {
            this.EDGVersion = EDGVersion;
        }

        /**
         * Prints every field verbatim, Password included. Cmd alone is printed without quotes, so
         * an empty Cmd shows as nothing after the equals sign.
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
