// Stand-in for the maker's common library logger, written from the app's calls (XCLOG.d(String)).
package com.lanletix.common.log;

import android.util.Log;

public class XCLOG {

    private static final String TAG = "XCLOG";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
