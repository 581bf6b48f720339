// Stand-in for the Umeng share/login SDK (com.umeng.socialize.media), written from the app's calls:
// a share thumbnail, from a drawable resource or an image address.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    public UMImage(Context context, int resId) {
    }

    public UMImage(Context context, String url) {
    }
}
