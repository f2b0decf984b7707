package cn.com.jalnenor.community.bean;

import java.io.Serializable;

/**
 * Live list answer.
 */
public class LiveEntity implements Serializable {
}
