// Stand-in for the Umeng share/login SDK (com.umeng.socialize.media), written from the app's calls:
// a web link to share, with title, description and thumbnail.
package com.umeng.socialize.media;

public class UMWeb {

    public UMWeb(String url) {
    }

    public void setThumb(UMImage thumb) {
    }

    public void setDescription(String description) {
    }

    public void setTitle(String title) {
    }
}
