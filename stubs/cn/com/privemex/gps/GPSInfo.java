// Stand-in for the GPS record of the native video-GPS reader library (cn.com.privemex.gps, not
// served): one GPS sample embedded in a recorded clip. Only the fields the app reads and writes.
package cn.com.privemex.gps;

public class GPSInfo {
    private double latitude;
    private double longitude;
    private String latitudedirection = "";
    private String longitudedirection = "";
    private int speed;
    private boolean speedAvailable;
    private String speedUnit = "km/h";
    private float angle;
    private int altitude;
    private long camDateTime;
    private float gsenorX;
    private float gsenorY;
    private float gsenorZ;

    public double getLatitude() { return latitude; }
    public void setLatitude(double latitude) { this.latitude = latitude; }
    public double getLongitude() { return longitude; }
    public void setLongitude(double longitude) { this.longitude = longitude; }
    public String getLatitudedirection() { return latitudedirection; }
    public void setLatitudedirection(String latitudedirection) { this.latitudedirection = latitudedirection; }
    public String getLongitudedirection() { return longitudedirection; }
    public void setLongitudedirection(String longitudedirection) { this.longitudedirection = longitudedirection; }
    public int getSpeed() { return speed; }
    public void setSpeed(int speed) { this.speed = speed; }
    public boolean isSpeedAvailable() { return speedAvailable; }
    public void setSpeedAvailable(boolean speedAvailable) { this.speedAvailable = speedAvailable; }
    public String getSpeedUnit() { return speedUnit; }
    public void setSpeedUnit(String speedUnit) { this.speedUnit = speedUnit; }
    public float getAngle() { return angle; }
    public void setAngle(float angle) { this.angle = angle; }
    public int getAltitude() { return altitude; }
    public void setAltitude(int altitude) { this.altitude = altitude; }
    public long getCamDateTime() { return camDateTime; }
    public void setCamDateTime(long camDateTime) { this.camDateTime = camDateTime; }
    public float getGsenorX() { return gsenorX; }
    public void setGsenorX(float gsenorX) { this.gsenorX = gsenorX; }
    public float getGsenorY() { return gsenorY; }
    public void setGsenorY(float gsenorY) { this.gsenorY = gsenorY; }
    public float getGsenorZ() { return gsenorZ; }
    public void setGsenorZ(float gsenorZ) { this.gsenorZ = gsenorZ; }
}
