/*
 * Carries telemetry metadata: five strings fixed at construction, plus a session id taken from
 * TelemetryUtils when the object is created. Three optional values, extra info, code and token,
 * stay null until their setters run.
 */
package unnamed;

import com.mapbox.android.telemetry.TelemetryUtils;

public class TelemetryEventData {
  private String sessionId;
  private String sdkName;
  private String extraInfo;
  private String platform;
  private String deviceModel;
  private String buildId;
  /**
   * Boxed so getCode can return null before setCode runs; setCode takes a primitive int, so once
   * set, the code cannot be cleared back to null.
   */
  private Integer code;
  private String token;
  private String appVersion;

  public TelemetryEventData(
    String sdkVersion, String platform, String deviceModel, String appVersion, String buildId) {
    // The sdkVersion argument is what getSdkName later returns.
    this.sdkName = sdkVersion;
    this.sessionId = TelemetryUtils.j();
    this.platform = platform;
    this.deviceModel = deviceModel;
    this.appVersion = appVersion;
    this.buildId = buildId;
  }

  public String getSessionId() {
    return sessionId;
  }

  public String getExtraInfo() {
    return extraInfo;
  }

  public String getPlatform() {
    return platform;
  }

  public String getDeviceModel() {
    return deviceModel;
  }

  public String getSdkName() {
    return sdkName;
  }

  public String getBuildId() {
    return buildId;
  }

  public Integer getCode() {
    return code;
  }

  public String getToken() {
    return token;
  }

  public String getAppVersion() {
    return appVersion;
  }

  public void setExtraInfo(String extraInfo) {
    this.extraInfo = extraInfo;
  }

  public void setCode(int code) {
    this.code = code;
  }

  public void setToken(String token) {
    this.token = token;
  }
}
