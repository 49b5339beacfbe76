// Stand-in for the Baidu OCR SDK (com.baidu.ocr.sdk), an outside service that no registry serves:
// recognition runs on Baidu's servers with a licence (access token) that this device does not
// have, so every request fails with an error, as without licence or network.
package com.baidu.ocr.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.BankCardParams;
import com.baidu.ocr.sdk.model.BankCardResult;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;

import java.io.File;

/**
 * Recognises ID cards and bank cards from a photo; results come on the main thread.
 */
public class OCR {
    public static final int ERROR_IMAGE_NOT_FOUND = 216201;
    public static final int ERROR_NO_ACCESS_TOKEN = 110;

    private static OCR instance;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized OCR getInstance(Context context) {
        if (instance == null) {
            instance = new OCR();
        }
        return instance;
    }

    public void recognizeIDCard(IDCardParams params, OnResultListener<IDCardResult> listener) {
        fail(params.getImageFile(), listener);
    }

    public void recognizeBankCard(BankCardParams params, OnResultListener<BankCardResult> listener) {
        fail(params.getImageFile(), listener);
    }

    private void fail(File image, final OnResultListener<?> listener) {
        final OCRError error = image == null || !image.isFile()
                ? new OCRError(ERROR_IMAGE_NOT_FOUND, "image file not found")
                : new OCRError(ERROR_NO_ACCESS_TOKEN, "no access token: OCR licence not initialised");
        mainHandler.post(() -> listener.onError(error));
    }
}
