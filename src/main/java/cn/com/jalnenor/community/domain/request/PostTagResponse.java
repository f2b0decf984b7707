package cn.com.jalnenor.community.domain.request;

import java.io.Serializable;

/**
 * Tags a topic can be posted under.
 */
public class PostTagResponse implements Serializable {
}
