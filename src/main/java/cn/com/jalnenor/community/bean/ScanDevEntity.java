package cn.com.jalnenor.community.bean;

import java.io.Serializable;

/**
 * Answer to a scanned device code.
 */
public class ScanDevEntity implements Serializable {
}
