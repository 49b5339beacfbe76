/*
 * Holds one banner entry as an image URL, an int drawable value and a title, filled through either
 * constructor or the setters.
 */
package com.taltalio.healthlinyi.guide.bean;

public class BannerImage {

    private String imageUrl;
    private int drawable;
    private String title;

    public BannerImage() {
    }

    public int getDrawable() {
        return drawable;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setDrawable(int drawable) {
        this.drawable = drawable;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Parameters come in the order URL, drawable, title; the no-argument constructor instead
     * leaves drawable at 0 and both strings null.
     */
    public BannerImage(String imageUrl, int drawable, String title) {
        this.imageUrl = imageUrl;
        this.title = title;
        this.drawable = drawable;
    }
}
