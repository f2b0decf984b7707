package cn.com.jalnenor.community.domain.request.personal;

import java.io.Serializable;

/**
 * Answer to login or register: the access token.
 */
public class LoginRegisterResponse implements Serializable {
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
