/*
 * A plain Serializable pair of a tag id and its display name, filled through the setters.
 */
package cn.com.jalnenor.community.domain.request;

import java.io.Serializable;

/**
 * Tags a topic can be posted under.
 */
public class PostTagResponse implements Serializable {
    private int tagId;
    private String name;

    public int getTagId() {
        return tagId;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
