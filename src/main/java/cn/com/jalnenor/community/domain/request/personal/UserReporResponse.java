package cn.com.jalnenor.community.domain.request.personal;

import java.io.Serializable;

/**
 * One report reason.
 */
public class UserReporResponse implements Serializable {
}
