package cn.com.jalnenor.community.utils;

/**
 * Has no members.
 */
public class DialogUtils {
}
