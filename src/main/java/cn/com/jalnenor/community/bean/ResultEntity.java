package cn.com.jalnenor.community.bean;

import java.io.Serializable;

/**
 * Official shop URL answer.
 */
public class ResultEntity implements Serializable {
}
