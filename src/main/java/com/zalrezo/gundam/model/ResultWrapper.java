/*
 * Response envelope of a status code and a typed payload; HomeModel treats code 1 as success.
 */
package com.zalrezo.gundam.model;

public class ResultWrapper<T> {
    private int code;
    private T data;

    public int getCode() { return code; }
    public T getData() { return data; }
}
