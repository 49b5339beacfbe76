// Stand-in for the Baidu OCR UI module's camera screen (com.baidu.ocr.ui.camera, the app's copy),
// which no registry serves: this device has no camera, so it takes no photo and returns
// RESULT_CANCELED at once.
package com.baidu.ocr.ui.camera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.ocr.ui.util.FileUtil;

import java.io.File;

/**
 * Takes a photo of a card and saves it to the file of its content type; the result extra
 * "contentType" says which photo was taken.
 */
public class CameraActivity extends Activity {
    public static final String KEY_CONTENT_TYPE = "contentType";
    public static final String KEY_OUTPUT_FILE_PATH = "outputFilePath";

    /** The intent for one photo; contentType is "IDCardFront", "IDCardBack" or "bankCard". */
    public static Intent newIntent(Context context, String contentType) {
        File output = "IDCardFront".equals(contentType) ? FileUtil.getSaveIdCardFrontFile(context)
                : "IDCardBack".equals(contentType) ? FileUtil.getSaveIdCardBackFile(context)
                : FileUtil.getSaveBankCardFile(context);
        return new Intent(context, CameraActivity.class)
                .putExtra(KEY_CONTENT_TYPE, contentType)
                .putExtra(KEY_OUTPUT_FILE_PATH, output.getAbsolutePath());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
