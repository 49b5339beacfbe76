// Stand-in for the Baidu OCR SDK (com.baidu.ocr.sdk), an outside service that no registry serves.
package com.baidu.ocr.sdk.model;

/**
 * The fields read from an ID card.
 */
public class IDCardResult {
    private Word idNumber;
    private Word name;

    public Word getIdNumber() {
        return idNumber;
    }

    public Word getName() {
        return name;
    }
}
