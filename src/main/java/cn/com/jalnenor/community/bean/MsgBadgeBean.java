package cn.com.jalnenor.community.bean;

import java.io.Serializable;

/**
 * Message badge answer.
 */
public class MsgBadgeBean implements Serializable {
}
