// Stand-in for the payment services (the Alipay and WeChat Pay step of the app's payment screens),
// written for the app's base pay activity. No payment service is reached: the answer comes from
// `answer`, which always says unpaid; only code among the tests replaces it.
package com.lanletix.stub.billing;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class PayClient {

    public static final String ALIPAY = "alipay", WXPAY = "wxpay";

    /** What the payment service answers for one order. */
    public interface Answer {
        boolean paid(String channel, String orderInfo);
    }

    /** Where the payment result goes. */
    public interface Result {
        void onPayResult(boolean paid, String msg);
    }

    /** What the payment service answers. The stand-in always answers unpaid; only code among the tests replaces this. */
    public static volatile Answer answer = new Answer() {
        @Override
        public boolean paid(String channel, String orderInfo) {
            return false;
        }
    };

    private PayClient() {
    }

    /** Asks `answer`, then reports the result on the main thread, asynchronously. */
    public static void pay(Activity activity, String channel, String orderInfo, final Result result) {
        final boolean paid = answer.paid(channel, orderInfo);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                result.onPayResult(paid, paid ? "支付成功" : "支付未完成");
            }
        });
    }
}
