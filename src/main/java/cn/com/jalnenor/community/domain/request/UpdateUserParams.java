package cn.com.jalnenor.community.domain.request;

import cn.com.jalnenor.community.App;
import cn.com.jalnenor.community.domain.UserPrefs;

/**
 * The profile sent with POST user/profile. The endpoint takes every field at once, so a new
 * params object starts from the stored profile (avatar as its OSS key) and the caller changes
 * only the fields being edited.
 */
public class UpdateUserParams {
    private String nickname;
    private String headImgUrl;
    private String sign;
    private int gender;
    private String birthday;
    private String address;
    private String carModel;

    public UpdateUserParams() {
        UserPrefs prefs = UserPrefs.Companion.getInstance(App.Companion.getContext());
        nickname = prefs.getNickname();
        headImgUrl = prefs.getOssImgUrl();
        sign = prefs.getSign();
        gender = prefs.getGender();
        birthday = prefs.getBirthday();
        address = prefs.getAddress();
        carModel = prefs.getCarModel();
    }

    public String getNickname() { return nickname; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    public String getHeadImgUrl() { return headImgUrl; }
    public void setHeadImgUrl(String headImgUrl) { this.headImgUrl = headImgUrl; }
    public String getSign() { return sign; }
    public void setSign(String sign) { this.sign = sign; }
    public int getGender() { return gender; }
    public void setGender(int gender) { this.gender = gender; }
    public String getBirthday() { return birthday; }
    public void setBirthday(String birthday) { this.birthday = birthday; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getCarModel() { return carModel; }
    public void setCarModel(String carModel) { this.carModel = carModel; }
}
