// Stand-in for the Baidu OCR SDK (com.baidu.ocr.sdk), an outside service that no registry serves.
package com.baidu.ocr.sdk.model;

import java.io.File;

/**
 * A bank-card recognition request: the photo.
 */
public class BankCardParams {
    private File imageFile;

    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }

    public File getImageFile() {
        return imageFile;
    }
}
