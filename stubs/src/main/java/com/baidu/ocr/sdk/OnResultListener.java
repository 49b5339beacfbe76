// Stand-in for the Baidu OCR SDK (com.baidu.ocr.sdk), an outside service that no registry serves.
package com.baidu.ocr.sdk;

import com.baidu.ocr.sdk.exception.OCRError;

/**
 * Outcome of one recognition.
 */
public interface OnResultListener<T> {
    void onResult(T result);

    void onError(OCRError error);
}
