// Stand-in for the Xiaomi push SDK (com.xiaomi.mipush.sdk), written from the app's calls:
// result codes of push commands.
package com.xiaomi.mipush.sdk;

public final class ErrorCode {

    public static final long SUCCESS = 0;

    private ErrorCode() {
    }
}
