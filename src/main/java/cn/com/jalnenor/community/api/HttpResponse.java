/*
 * Generic envelope for a community API answer: code and message describe the outcome, and data
 * carries a payload whose type each call chooses. toString prints all three fields, using the
 * payload's own toString.
 */
package cn.com.jalnenor.community.api;

import java.io.Serializable;

/**
 * Answer of the community API: a code (200 = success), its message and the payload.
 */
public class HttpResponse<T> implements Serializable {
    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "HttpResponse{code=" + code + ", message='" + message + "', data=" + data + "}";
    }
}
