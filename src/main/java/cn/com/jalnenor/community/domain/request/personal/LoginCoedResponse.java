package cn.com.jalnenor.community.domain.request.personal;

import java.io.Serializable;

/**
 * Answer to a verification code request.
 */
public class LoginCoedResponse implements Serializable {
    private String code;

    public String getCode() {
        return code;
    }
}
