package com.taltalio.healthlinyi.mine.bean;

/**
 * One picture slot of the feedback form; an empty path is the "add picture" slot.
 */
public class PictureImage {

    private String imagePath;

    public PictureImage(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImagePath() {
        return imagePath;
    }
}
