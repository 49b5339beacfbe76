// Stand-in for the Baidu OCR UI module's file helper (com.baidu.ocr.ui.util, the app's copy),
// which no registry serves: where the camera screen saves each kind of photo.
package com.baidu.ocr.ui.util;

import android.content.Context;

import java.io.File;

/**
 * The photo files, in the app's files directory.
 */
public class FileUtil {
    public static File getSaveBankCardFile(Context context) {
        return new File(context.getFilesDir(), "pic_bank_card.jpg");
    }

    public static File getSaveIdCardBackFile(Context context) {
        return new File(context.getFilesDir(), "pic_id_card_back.jpg");
    }

    public static File getSaveIdCardFrontFile(Context context) {
        return new File(context.getFilesDir(), "pic_id_card_front.jpg");
    }
}
