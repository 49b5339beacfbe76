// Stand-in for libzxing (com.xys.libzxing, a module copy that no registry serves): a plain
// stand-in with only the members the app calls; the codes are made with the served zxing core.
package com.xys.libzxing.zxing.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * Makes QR-code and bar-code bitmaps; null when the content cannot be encoded.
 */
public class CodeUtils {

    private static final int DEFAULT_QR_SIZE = 500;

    public static Bitmap createQRCode(String content, Bitmap logo) {
        return createQRCode(content, DEFAULT_QR_SIZE, logo);
    }

    /**
     * A square QR code of size pixels, with the logo (if any) in its middle at a fifth of its
     * width; the high error-correction level keeps it readable under the logo.
     */
    public static Bitmap createQRCode(String content, int size, Bitmap logo) {
        if (content == null || content.length() == 0 || size <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        hints.put(EncodeHintType.MARGIN, 1);
        Bitmap bitmap;
        try {
            bitmap = toBitmap(new MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints));
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
        if (logo != null && logo.getWidth() > 0 && logo.getHeight() > 0) {
            int logoSize = size / 5;
            int left = (size - logoSize) / 2;
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(logo, null, new Rect(left, left, left + logoSize, left + logoSize), null);
        }
        return bitmap;
    }

    /**
     * A CODE 128 bar code of width by height pixels, with the content written below it when
     * displayCode is set.
     */
    public static Bitmap createBarCode(Context context, String content, int width, int height, boolean displayCode) {
        if (content == null || content.length() == 0 || width <= 0 || height <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.MARGIN, 0);
        Bitmap barcode;
        try {
            barcode = toBitmap(new MultiFormatWriter().encode(content, BarcodeFormat.CODE_128, width, height, hints));
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
        if (!displayCode) {
            return barcode;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
        int textHeight = (int) Math.ceil(paint.getTextSize() * 1.5f);
        Bitmap result = Bitmap.createBitmap(width, height + textHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(barcode, 0, 0, null);
        canvas.drawText(content, width / 2f, height + paint.getTextSize() * 1.15f, paint);
        return result;
    }

    private static Bitmap toBitmap(BitMatrix matrix) {
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                pixels[offset + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
