/*
 * Holds the device's reported settings as plain private fields with one getter and one setter
 * each, and no logic of its own. Nothing is filled in at construction: until a setter runs,
 * booleans read false, ints read 0 and Strings read null. Every field is a primitive or a String,
 * so Java's default serialization can write and restore the whole object without extra code.
 */
package com.ld.wifi.dashcam.protocol.jieli.support;

/**
 * Settings and state the JieLi device reports over its control channel (one topic per field),
 * kept for the session in JieliRuntime.deviceSettingInfo. cameraType 1 = front, 2 = rear;
 * recordState 1 = recording, 2 = stopped.
 */
public class DeviceSettingInfo implements java.io.Serializable {

    /**
     * Boolean switches start as false, so an unreported switch looks the same as one the device
     * reported as off.
     */
    private boolean antiTremor;
    private boolean burstShot;
    private boolean doubleVideo;
    private boolean edog;
    private boolean existRearView;
    private boolean keyVoice;
    private boolean moveCheck;
    private boolean openBootSound;
    private boolean openProjection;
    private boolean photoDate;
    private boolean rear;
    private boolean statesync;
    private boolean videoDate;
    private boolean videoMic;
    private boolean videoWdr;
    /**
     * The capital first letters give the accessors isRTVoice and setRTVoice. Under the JavaBeans
     * rule, a name whose first two letters are capitals is not lowercased, so bean and reflection
     * tools see the property as RTVoice and not rTVoice.
     */
    private boolean RTVoice;
    /**
     * Numeric settings start at 0. For some fields 0 is not a valid device code, so a 0 can mean
     * "not yet reported" rather than a real value.
     */
    private int autoShutdown;
    private int batStatus;
    /**
     * Before the device reports a camera, this stays 0, which is neither the front code 1 nor the
     * rear code 2. Code that chooses a camera must handle that third case.
     */
    private int cameraType;
    private int currentH;
    private int frontFormat;
    private int frontLevel;
    private int frontRate;
    private int frontRecordLevel;
    private int frontSampleRate;
    private int gravitySensor;
    /**
     * leftStorage and totalStorage are separate ints with no link enforced between them. A ratio
     * such as left / total must guard against total being 0, which is its value before any report.
     */
    private int leftStorage;
    private int lightFrequece;
    private int photoExp;
    private int photoIso;
    private int photoQualityIndex;
    private int photoReso;
    private int photoSharpness;
    private int rearFormat;
    private int rearLevel;
    private int rearRate;
    private int rearRecordLevel;
    private int rearSampleRate;
    /**
     * Before the first report this reads 0, which is neither recording (1) nor stopped (2). A
     * check like recordState == 1 treats it as not recording.
     */
    private int recordState;
    private int screenOn;
    private int selfTime;
    private int totalStorage;
    private int tvMode;
    private int videoExp;
    private int videoInv;
    private int videoLoop;
    private int videoRotate;
    /**
     * String settings start as null, not as an empty string. Callers must check for null before
     * calling string methods on them.
     */
    private String dateIndex;
    private String fwVersion;
    private String lanIndex;
    private String pgm;
    private String pgt;
    private String rder;
    private String timezone;
    private String videoParCarIndex;
    private String wifiName;
    /**
     * Stored exactly as it was set, with no copy or transformation, and it is written out whenever
     * the object is serialized.
     */
    private String wifiPwd;
    private String volume;

    /**
     * Setters store the value exactly as given, with no range or code check. An out-of-range value
     * from the device is kept as is, and getters return it unchanged.
     */
    public boolean isAntiTremor() { return antiTremor; }
    public void setAntiTremor(boolean antiTremor) { this.antiTremor = antiTremor; }
    public boolean isBurstShot() { return burstShot; }
    public void setBurstShot(boolean burstShot) { this.burstShot = burstShot; }
    public boolean isDoubleVideo() { return doubleVideo; }
    public void setDoubleVideo(boolean doubleVideo) { this.doubleVideo = doubleVideo; }
    public boolean isEdog() { return edog; }
    public void setEdog(boolean edog) { this.edog = edog; }
    public boolean isExistRearView() { return existRearView; }
    public void setExistRearView(boolean existRearView) { this.existRearView = existRearView; }
    public boolean isKeyVoice() { return keyVoice; }
    public void setKeyVoice(boolean keyVoice) { this.keyVoice = keyVoice; }
    public boolean isMoveCheck() { return moveCheck; }
    public void setMoveCheck(boolean moveCheck) { this.moveCheck = moveCheck; }
    public boolean isOpenBootSound() { return openBootSound; }
    public void setOpenBootSound(boolean openBootSound) { this.openBootSound = openBootSound; }
    public boolean isOpenProjection() { return openProjection; }
    public void setOpenProjection(boolean openProjection) { this.openProjection = openProjection; }
    public boolean isPhotoDate() { return photoDate; }
    public void setPhotoDate(boolean photoDate) { this.photoDate = photoDate; }
    public boolean isRear() { return rear; }
    public void setRear(boolean rear) { this.rear = rear; }
    public boolean isStatesync() { return statesync; }
    public void setStatesync(boolean statesync) { this.statesync = statesync; }
    public boolean isVideoDate() { return videoDate; }
    public void setVideoDate(boolean videoDate) { this.videoDate = videoDate; }
    public boolean isVideoMic() { return videoMic; }
    public void setVideoMic(boolean videoMic) { this.videoMic = videoMic; }
    public boolean isVideoWdr() { return videoWdr; }
    public void setVideoWdr(boolean videoWdr) { this.videoWdr = videoWdr; }
    /**
     * These accessors follow the field's capitalisation, so the property name keeps its leading
     * capitals for bean-based mappers.
     */
    public boolean isRTVoice() { return RTVoice; }
    public void setRTVoice(boolean RTVoice) { this.RTVoice = RTVoice; }
    public int getAutoShutdown() { return autoShutdown; }
    public void setAutoShutdown(int autoShutdown) { this.autoShutdown = autoShutdown; }
    public int getBatStatus() { return batStatus; }
    public void setBatStatus(int batStatus) { this.batStatus = batStatus; }
    /**
     * Accepts any int, so a caller that branches only on 1 and 2 needs a default branch for
     * everything else, including the starting 0.
     */
    public int getCameraType() { return cameraType; }
    public void setCameraType(int cameraType) { this.cameraType = cameraType; }
    public int getCurrentH() { return currentH; }
    public void setCurrentH(int currentH) { this.currentH = currentH; }
    public int getFrontFormat() { return frontFormat; }
    public void setFrontFormat(int frontFormat) { this.frontFormat = frontFormat; }
    public int getFrontLevel() { return frontLevel; }
    public void setFrontLevel(int frontLevel) { this.frontLevel = frontLevel; }
    public int getFrontRate() { return frontRate; }
    public void setFrontRate(int frontRate) { this.frontRate = frontRate; }
    public int getFrontRecordLevel() { return frontRecordLevel; }
    public void setFrontRecordLevel(int frontRecordLevel) { this.frontRecordLevel = frontRecordLevel; }
    public int getFrontSampleRate() { return frontSampleRate; }
    public void setFrontSampleRate(int frontSampleRate) { this.frontSampleRate = frontSampleRate; }
    public int getGravitySensor() { return gravitySensor; }
    public void setGravitySensor(int gravitySensor) { this.gravitySensor = gravitySensor; }
    public int getLeftStorage() { return leftStorage; }
    public void setLeftStorage(int leftStorage) { this.leftStorage = leftStorage; }
    public int getLightFrequece() { return lightFrequece; }
    public void setLightFrequece(int lightFrequece) { this.lightFrequece = lightFrequece; }
    public int getPhotoExp() { return photoExp; }
    public void setPhotoExp(int photoExp) { this.photoExp = photoExp; }
    public int getPhotoIso() { return photoIso; }
    public void setPhotoIso(int photoIso) { this.photoIso = photoIso; }
    public int getPhotoQualityIndex() { return photoQualityIndex; }
    public void setPhotoQualityIndex(int photoQualityIndex) { this.photoQualityIndex = photoQualityIndex; }
    public int getPhotoReso() { return photoReso; }
    public void setPhotoReso(int photoReso) { this.photoReso = photoReso; }
    public int getPhotoSharpness() { return photoSharpness; }
    public void setPhotoSharpness(int photoSharpness) { this.photoSharpness = photoSharpness; }
    public int getRearFormat() { return rearFormat; }
    public void setRearFormat(int rearFormat) { this.rearFormat = rearFormat; }
    public int getRearLevel() { return rearLevel; }
    public void setRearLevel(int rearLevel) { this.rearLevel = rearLevel; }
    public int getRearRate() { return rearRate; }
    public void setRearRate(int rearRate) { this.rearRate = rearRate; }
    public int getRearRecordLevel() { return rearRecordLevel; }
    public void setRearRecordLevel(int rearRecordLevel) { this.rearRecordLevel = rearRecordLevel; }
    public int getRearSampleRate() { return rearSampleRate; }
    public void setRearSampleRate(int rearSampleRate) { this.rearSampleRate = rearSampleRate; }
    /**
     * Because any int is stored, other values pass straight through alongside 1 and 2, and so does
     * the starting 0.
     */
    public int getRecordState() { return recordState; }
    public void setRecordState(int recordState) { this.recordState = recordState; }
    public int getScreenOn() { return screenOn; }
    public void setScreenOn(int screenOn) { this.screenOn = screenOn; }
    public int getSelfTime() { return selfTime; }
    public void setSelfTime(int selfTime) { this.selfTime = selfTime; }
    public int getTotalStorage() { return totalStorage; }
    public void setTotalStorage(int totalStorage) { this.totalStorage = totalStorage; }
    public int getTvMode() { return tvMode; }
    public void setTvMode(int tvMode) { this.tvMode = tvMode; }
    public int getVideoExp() { return videoExp; }
    public void setVideoExp(int videoExp) { this.videoExp = videoExp; }
    public int getVideoInv() { return videoInv; }
    public void setVideoInv(int videoInv) { this.videoInv = videoInv; }
    public int getVideoLoop() { return videoLoop; }
    public void setVideoLoop(int videoLoop) { this.videoLoop = videoLoop; }
    public int getVideoRotate() { return videoRotate; }
    public void setVideoRotate(int videoRotate) { this.videoRotate = videoRotate; }
    public String getDateIndex() { return dateIndex; }
    public void setDateIndex(String dateIndex) { this.dateIndex = dateIndex; }
    public String getFwVersion() { return fwVersion; }
    public void setFwVersion(String fwVersion) { this.fwVersion = fwVersion; }
    public String getLanIndex() { return lanIndex; }
    public void setLanIndex(String lanIndex) { this.lanIndex = lanIndex; }
    public String getPgm() { return pgm; }
    public void setPgm(String pgm) { this.pgm = pgm; }
    public String getPgt() { return pgt; }
    public void setPgt(String pgt) { this.pgt = pgt; }
    public String getRder() { return rder; }
    public void setRder(String rder) { this.rder = rder; }
    public String getTimezone() { return timezone; }
    public void setTimezone(String timezone) { this.timezone = timezone; }
    public String getVideoParCarIndex() { return videoParCarIndex; }
    public void setVideoParCarIndex(String videoParCarIndex) { this.videoParCarIndex = videoParCarIndex; }
    /**
     * This and setWifiPwd hold whatever strings were last set. They can be null before the first
     * set, so display code should not assume a value.
     */
    public String getWifiName() { return wifiName; }
    public void setWifiName(String wifiName) { this.wifiName = wifiName; }
    public String getWifiPwd() { return wifiPwd; }
    public void setWifiPwd(String wifiPwd) { this.wifiPwd = wifiPwd; }
    public String getVolume() { return volume; }
    public void setVolume(String volume) { this.volume = volume; }
}
