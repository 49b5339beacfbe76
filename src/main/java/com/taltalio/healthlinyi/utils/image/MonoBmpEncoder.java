/*
 * Encodes an Android Bitmap as a monochrome image with BMP-style headers, a two-entry color table
 * and packed pixel rows, returned as a ByteArrayInputStream. Each pixel becomes one bit: 1 for
 * pure black RGB, 0 otherwise. Bits are packed eight to a byte, with the leftmost pixel in the
 * high bit. Rows are padded to a multiple of 32 pixels and stored bottom-up.
 */
package com.taltalio.healthlinyi.utils.image;

import android.graphics.Bitmap;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 单色位图编码器
 *
 */
public class MonoBmpEncoder {


    private MonoBmpEncoder() {
    }

    /**
     * 如果bitmap宽度不是32的倍数，转换后每行宽度会向上补齐到32的倍数
     */
    public static ByteArrayInputStream encode(Bitmap bitmap) {
        // A null bitmap is rejected up front instead of failing later in getWidth.
        if (bitmap == null) {
            throw new IllegalArgumentException();
        }
        int image_w = bitmap.getWidth(), image_h = bitmap.getHeight();

        // Rounds the row width in pixels up to a multiple of 32. Width 100 gives 100 % 32 = 4, so
        // 100 + 28 = 128 pixels, or 16 bytes per row. A width already divisible by 32 is kept.
        int line_width = (image_w % 32 > 0) ? (image_w + (32 - image_w % 32)) : image_w;
        // With height 10 this gives 128 * 10 / 8 = 160 bytes of pixel data. file_size then adds
        // the 62 bytes also passed as the data offset, giving 222.
        int pixel_data_size = line_width * image_h / 8;
        // total file size
        int file_size = 62 + pixel_data_size;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Write Windows Bitmap Header　
            writeShort(baos, 0x4D42);
            // DWORD - bfSize; // size of the file
            writeDword(baos, file_size);
            writeShort(baos, 0);
            writeShort(baos, 0);
            // DWORD - bfOffbits; // byte-offset for pixel data
            writeDword(baos, 62);

            // Info Header 40
            writeDword(baos, 40);
            // DWORD - biWidth; // 图像宽度
            writeWord(baos, (long) image_w);
            // DWORD - biheight; // 图像高度
            writeWord(baos, (long) image_h);
            // WORD - biPlanes; // number of bit planes
            writeShort(baos, 1);
            // WORD - biBitCount; // # of bits per pixel
            writeShort(baos, 1);
            // DWORD - biCompression; // type of compression （BI_RGB=0）
            writeDword(baos, 0);
            // DWORD - biSizeimage; // # of bytes in bitmap 0 = image is not
            // compressed
            writeDword(baos, pixel_data_size);
            // DWORD - biXPelsPerMeter; // horz pixes/meter
            writeWord(baos, 0);
            // DWORD - biYPelsPerMeter; // vert pixes/meter
            writeWord(baos, 0);
            // DWORD - biClrUsed; // 位图使用调色板的颜色数
            writeDword(baos, 0);
            // DWORD - biClrImportant; // 所有的颜色都重要 :)
            writeDword(baos, 2);

            // Color table
            writeByte(baos, 0xFF);
            // Palette entry 0 is white (blue, green and red bytes 0xFF, then a reserved byte) and
            // entry 1 is black, so a 1 bit from getPixelBit draws black.
            writeByte(baos, 0xFF);
            writeByte(baos, 0xFF);
            writeByte(baos, 0);
            writeByte(baos, 0);
            writeByte(baos, 0);
            writeByte(baos, 0);
            writeByte(baos, 0);

            // 每行字节数
            int line_bytes = line_width / 8;
            // the data
            byte[] pixel_data_blocks = new byte[pixel_data_size];
            for (int i = 0; i < image_h; i++) {
                // BMP rows run bottom-up, so source row 0 lands in the last output row. With
                // height 10, i = 0 writes row 9.
                int row = image_h - 1 - i;
                int j = 0;
                //1个字节8位字节
                for (; j < image_w; j++) {
                    // The for loop tests j < image_w only at the start of each group, and these
                    // reads advance j themselves. The last group of a row can therefore read past
                    // the width, where getPixelBit returns 1.
                    int v0 = getPixelBit(bitmap, j++, i);
                    int v1 = getPixelBit(bitmap, j++, i);
                    int v2 = getPixelBit(bitmap, j++, i);
                    int v3 = getPixelBit(bitmap, j++, i);
                    int v4 = getPixelBit(bitmap, j++, i);
                    int v5 = getPixelBit(bitmap, j++, i);
                    int v6 = getPixelBit(bitmap, j++, i);
                    // The eighth read does not advance j, so j is left on the group's last pixel.
                    // v0, the leftmost pixel, goes to the high bit, so pixels 1,0,0,0,0,0,0,1 pack
                    // to 0x81.
                    int v7 = getPixelBit(bitmap, j, i);
                    // 将8个byte转换成1个byte
                    byte b = (byte) (v7 | v6 << 1 | v5 << 2 | v4 << 3 | v3 << 4
                            | v2 << 5 | v1 << 6 | v0 << 7);
                    // j / 8 still names this group's byte (j = 7 gives byte 0), and the loop's j++
                    // then moves on. Bytes past the last group stay 0, such as bytes 13 to 15 of a
                    // 100-pixel row.
                    pixel_data_blocks[row * line_bytes + j / 8] = b;
                }
            }
            // write bmp data
            baos.write(pixel_data_blocks);
            baos.flush();
            return new ByteArrayInputStream(baos.toByteArray());
        } catch (IOException ex) {
            // The OutputStream write signature declares IOException. If one is thrown, the trace
            // is printed and the method returns null instead of throwing.
            ex.printStackTrace();
        }
        return null;
    }

    private static int getPixelBit(Bitmap bitmap, int x, int y) {
        // Coordinates outside the bitmap, such as the padding read by a row's last byte group,
        // count as 1.
        if (x < bitmap.getWidth() && y < bitmap.getHeight()) {
            // 黑色像素取1，其余颜色取0
            int v = bitmap.getPixel(x, y);
            // Alpha is masked off, so only RGB decides. 0xFF000000 and fully transparent
            // 0x00000000 both become 0 and give 1, while 0xFFFFFFFF gives 0.
            v = v & 0x00FFFFFF;
            return v == 0 ? 1 : 0;
        }
        return 1;
    }

    private static void writeByte(OutputStream os, int v) throws IOException {
        // Only the low eight bits of v are written, so 0x1FF writes 0xFF.
        os.write(new byte[]{(byte) (v & 0x000000FF)});
    }

    private static void writeDword(OutputStream os, long v) throws IOException {
        os.write(new byte[]{
        });
    }

    private static void writeWord(OutputStream os, long v) throws IOException {
        os.write(new byte[]{
        });
    }

    private static void writeShort(OutputStream os, int v) throws IOException {
        os.write(new byte[]{
        });
    }

}
