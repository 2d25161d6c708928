package com.dorribex.daikuanwang.bean;

/**
 * Every backend answer: {"code", "msg", "data"}. Code 0 is success, 33 a lost session.
 */
public class BaseBean<T> {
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
}
