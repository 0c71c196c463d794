package com.galbevo.commonbusiness.entity;

/**
 * Envelope of every server reply: code 0 is success, msg says why not, data is the payload (null
 * when the server sends none). Kept in Java so that Kotlin callers can write both
 * {@code isSuccessResult} and {@code isSuccessResult()}, as they do.
 */
public class ResponseInfo<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccessResult() {
        return code == 0;
    }
}
