package com.solrolio.net.net;

/**
 * The server's answer: code 200 with data on success, another code with a message otherwise.
 */
public class DataResponse<T> {
    private int code = -1;
    private String message;
    private T data;

    public boolean success() {
        return code == 200;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
