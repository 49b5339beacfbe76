// Stand-in for the Baidu OCR SDK (com.baidu.ocr.sdk), an outside service that no registry serves.
package com.baidu.ocr.sdk.model;

import java.io.File;

/**
 * An ID-card recognition request: the photo, which side it shows, direction detection and the
 * upload's JPEG quality.
 */
public class IDCardParams {
    private File imageFile;
    private String idCardSide;
    private boolean detectDirection;
    private int imageQuality;

    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }

    public File getImageFile() {
        return imageFile;
    }

    public void setIdCardSide(String idCardSide) {
        this.idCardSide = idCardSide;
    }

    public void setDetectDirection(boolean detectDirection) {
        this.detectDirection = detectDirection;
    }

    public void setImageQuality(int imageQuality) {
        this.imageQuality = imageQuality;
    }
}
