package cn.com.jalnenor.community.domain.request.personal;

import java.io.Serializable;

/**
 * Answer to logout.
 */
public class LoginOutResponse implements Serializable {
}
