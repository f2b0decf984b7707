package com.jalnenor.common_repository.base;

/**
 * Envelope of every cloud API answer: a status code, its message and the payload under "data".
 * Open, so StartResponse and EmptyResponse can extend it.
 */
public class BaseResponse<T> {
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
        return "BaseResponse(code=" + code + ", message=" + message + ", data=" + data + ")";
    }
}
