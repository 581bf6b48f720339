// Stand-in for the Xiaomi push SDK (com.xiaomi.mipush.sdk), written from the app's calls:
// one push message. Pass-through messages (passThrough = 1) carry their payload in the content;
// the others are notifications with a title.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

public class MiPushMessage implements Serializable {

    private String content;
    private String title;
    private int passThrough;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPassThrough() {
        return passThrough;
    }

    public void setPassThrough(int passThrough) {
        this.passThrough = passThrough;
    }

    @Override
    public String toString() {
        return "passThrough={" + passThrough + "},title={" + title + "},content={" + content + "}";
    }
}
