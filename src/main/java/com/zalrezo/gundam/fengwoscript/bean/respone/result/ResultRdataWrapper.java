/*
 * Response envelope holding a status code, a message and a public data payload.
 */
package com.zalrezo.gundam.fengwoscript.bean.respone.result;

public class ResultRdataWrapper<T> {
    private int code;
    private String msg;
    public T data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
}
