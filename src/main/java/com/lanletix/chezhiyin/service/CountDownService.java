/*
 * Cancels an order after a delay. Each start intent that carries extras launches its own
 * five-minute CountDownTimer tagged with an action type. When that timer finishes, cancelOrder
 * picks the endpoint for the type and submits it through Api, only logging the reply. Timers are
 * not stored, so nothing in this service cancels one once it has started.
 */
package com.lanletix.chezhiyin.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.lanletix.chezhiyin.api.Api;
import com.lanletix.chezhiyin.api.Callback;
import com.lanletix.chezhiyin.api.DataResponse;
import com.lanletix.chezhiyin.base.BaseEntity;

public class CountDownService extends Service {

    /**
     * Action types passed in the start intent's extras under BUNDLE_KEY_ACTION; 2 is used when the
     * key is absent.
     */
    public static final int ACTION_TYPE_CANCEL_OREDR_NOT_PAY = 1;
    public static final int ACTION_TYPE_CANCEL_OREDR_NOT_WASHER = 2;
    public static final String BUNDLE_KEY_ACTION = "bundle_key_action";
    /**
     * 五分钟
     */
    long millisInFuture = 5 * 60 * 1000;
    /**
     * Ticks every 1000 ms over 5 * 60 * 1000 = 300000 ms, giving about 300 ticks that only log.
     */
    long countDownInterval = 1000;
    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("TAG", "CountDownService"+"   onCreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent starts no timer.
        if(intent != null){
            Log.d("TAG", "CountDownService"+"   onStartCommand");
            Bundle bundle = intent.getExtras();
            if(bundle != null){
                int action = bundle.getInt(BUNDLE_KEY_ACTION, ACTION_TYPE_CANCEL_OREDR_NOT_WASHER);
                // Every qualifying start makes a new timer, so two starts send two cancellation
                // requests.
                new MyCountDownTimer(millisInFuture, countDownInterval, action).start();
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * CountDownTimer delivers onTick and onFinish on the looper of the creating thread, which here
     * is the main thread that runs onStartCommand.
     */
    class MyCountDownTimer extends CountDownTimer{
        int action;
        /**
         *
         * @param millisInFuture 总倒计时时间
         * @param countDownInterval 倒计时间隔
         * @param action 事件类型
         */
        public MyCountDownTimer(long millisInFuture, long countDownInterval, int action) {
            super(millisInFuture, countDownInterval);
            this.action = action;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            Log.d("TAG", "MyCountDownTimer"+"  onTick" +"     millisUntilFinished="+ millisUntilFinished);
        }

        @Override
        public void onFinish() {
            Log.d("TAG", "MyCountDownTimer"+"  onFinish");
            cancelOrder(action);
        }
    }

    public void cancelOrder(int actionType){
        // Unknown action types send no request.
        if(actionType != ACTION_TYPE_CANCEL_OREDR_NOT_PAY && actionType != ACTION_TYPE_CANCEL_OREDR_NOT_WASHER){
            return;
        }
        String url = "";
        if(actionType == ACTION_TYPE_CANCEL_OREDR_NOT_WASHER){
            url = "http://api.example/index.php?c=ignore&m=order_overtime_cancel";
        } else if(actionType == ACTION_TYPE_CANCEL_OREDR_NOT_PAY){
            url = "http://api.example/index.php?c=ignore&m=order_overtime_pay";
        }
        // url is assigned more than once, so it is not effectively final; the anonymous callback
        // needs this final copy.
        final String finalUrl = url;
        // The success flag is ignored and only the message is logged.
        Api.getInstance().submitCancelOrderOverTime(url, new Callback<BaseEntity>() {
            @Override
            public void onComplete(boolean flag, String msg, DataResponse<BaseEntity> response) {
                Log.d("TAG", "cancel wash order:\n url="+finalUrl+"\n result: msg="+msg);
            }
        });
    }
}
