// Stand-in for the Umeng share/login SDK (com.umeng.socialize.bean), written from the app's calls:
// the platforms the app shares to and signs in with.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, QZONE, WEIXIN, WEIXIN_CIRCLE, SINA, SMS
}
