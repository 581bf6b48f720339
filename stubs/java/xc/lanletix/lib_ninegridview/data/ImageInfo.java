// Stand-in for the lanletix nine-grid library: one image of a NineGridView (thumbnail and large
// image addresses); written from the app's calls.
package xc.lanletix.lib_ninegridview.data;

public class ImageInfo {

    private String thumbnailUrl;
    private String bigImageUrl;

    public ImageInfo() {
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getBigImageUrl() {
        return bigImageUrl;
    }

    public void setBigImageUrl(String bigImageUrl) {
        this.bigImageUrl = bigImageUrl;
    }
}
