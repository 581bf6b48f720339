package com.lanletix.chezhiyin.api;

/**
 * Single completion hook shared by every Api request. status tells success from failure.
 */
public interface Callback<T> {
    /**
     * 请求完成
     *
     * @param status  请求状态
     * @param message 状态描述
     * @param data    响应数据
     */
    void onComplete(boolean status, String message, DataResponse<T> data);
}
