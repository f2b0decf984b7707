package cn.com.jalnenor.community.domain.request.personal;

import java.io.Serializable;

/**
 * Answer to recording a topic view.
 */
public class BrowserResponse implements Serializable {
}
