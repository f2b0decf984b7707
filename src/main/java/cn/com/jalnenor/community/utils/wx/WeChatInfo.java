package cn.com.jalnenor.community.utils.wx;

/**
 * A WeChat user's profile as uploaded to the community server (openid, unionid, nickname, sex,
 * language, province, country, head image URL).
 */
public class WeChatInfo {

    private String openid;
    private String unionid;
    private String nickname;
    private String sex;
    private String language;
    private String province;
    private String country;
    private String headimgurl;

    public String getOpenid() {
        return openid;
    }

    public String getUnionid() {
        return unionid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSex() {
        return sex;
    }

    public String getLanguage() {
        return language;
    }

    public String getProvince() {
        return province;
    }

    public String getCountry() {
        return country;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }
}
