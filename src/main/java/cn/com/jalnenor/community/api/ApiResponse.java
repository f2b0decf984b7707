package cn.com.jalnenor.community.api;

import java.io.Serializable;

/**
 * Plain answer of the community API: a code, its message and a text payload.
 */
public class ApiResponse implements Serializable {
    private int code;
    private String message;
    private String data;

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

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
