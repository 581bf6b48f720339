package com.lanletix.chezhiyin.base;

/**
 * One parsed server reply {"code":..,"msg":..,"data":..}. code 1 is success, 0 failure; data is kept
 * as text (jsonData) for the caller to parse into its own type. A fresh instance is a failure.
 */
public class BaseEntity {

    public static final int CODE_SUCCESS = 1;

    int code;
    String msg;
    transient String jsonData;

    public BaseEntity() {
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getJsonData() {
        return jsonData;
    }

    public void setJsonData(String jsonData) {
        this.jsonData = jsonData;
    }

    public boolean isSuccess() {
        return code == CODE_SUCCESS;
    }
}
