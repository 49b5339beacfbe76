// Stand-in for the Baidu OCR SDK (com.baidu.ocr.sdk), an outside service that no registry serves.
package com.baidu.ocr.sdk.exception;

/**
 * Why a recognition failed.
 */
public class OCRError extends Exception {
    private final int errorCode;

    public OCRError(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
