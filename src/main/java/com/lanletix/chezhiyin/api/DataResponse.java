/*
 * One server reply: an int code, a message and a typed payload.
 */
package com.lanletix.chezhiyin.api;

public final class DataResponse<T> {
    public int code;
    public T data;
    public String msg;

}
