// Stand-in for the Umeng share/login SDK (com.umeng.socialize.media), written from the app's calls:
// the screen the Weibo client returns to after a share. No Weibo client answers here, so it only
// closes itself.
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

public class WBShareCallBackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
