package cn.com.jalnenor.community.bean;

import java.io.Serializable;

/**
 * Unread message counts.
 */
public class UnreadMessagesEntity implements Serializable {
}
