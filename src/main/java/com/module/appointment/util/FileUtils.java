/*
 * Reads a text asset into a String and writes data to files: two strings as UTF-8 into two paths,
 * a sequence of serialized objects into one file, and key objects split by type into a private and
 * a public key file. Read errors yield an empty string. The object writers print and swallow their
 * errors, while the string writer lets IOException reach the caller. Output streams are closed in
 * finally blocks.
 */
package com.module.appointment.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.security.PrivateKey;
import java.security.PublicKey;

/**
 * 文件读写类
 */
public class FileUtils {


    /**
     * 读取assets中的文本
     */
    public static String readAsset(Context context, String fileName) {
        InputStream is;
        try {
            is = context.getAssets().open(fileName);
            // The buffer starts at available() and is filled until end of stream; the bytes are decoded
            // with the platform default charset.
            int size = is.available();

            // Read the entire asset into a local byte buffer.
            ByteArrayOutputStream bos = new ByteArrayOutputStream(size);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = is.read(buffer)) != -1) {
                bos.write(buffer, 0, n);
            }
            is.close();

            // Convert the buffer into a string.
            String text = new String(bos.toByteArray());

            return text;
        } catch (IOException e) {
            e.printStackTrace();
            // Any IOException, including a missing asset, yields an empty string instead of
            // propagating.
            return "";
        }
    }


    // write in file
    public static void writeStrings(String filePath, String fileName, String[] data) throws IOException {
        // data must hold at least two entries: data[0] goes to filePath and data[1] to fileName,
        // each replacing any existing content. The nested finally blocks close the second stream
        // and then the first even when a write throws, and the exception still reaches the caller.
        FileOutputStream out1 = new FileOutputStream(filePath);
        try {
            FileOutputStream out2 = new FileOutputStream(fileName);
            try {
                out1.write(data[0].getBytes("UTF-8"));    //写成UTF-8编码
                out2.write(data[1].getBytes("UTF-8"));    //写成UTF-8编码
            } finally {
                out2.close();
            }
        } finally {
            out1.close();
        }
    }


    public static void writeObjects(String filename, Object[] data) {
        ObjectOutputStream out = null;
        FileOutputStream out1;
        try {
            out1 = new FileOutputStream(filename);
            out = new ObjectOutputStream(out1);

            // Objects are written in array order into one stream, so a reader must call readObject
            // the same number of times in the same order. Each element must be Serializable; a
            // failure stops the loop and is only printed.
            for (int i = 0; i < data.length; i++) {
                out.writeObject(data[i]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    // write in file
    public static void writeKeyFiles(String privateFile, String publicFile, Object[] data) {
        ObjectOutputStream out1 = null;
        ObjectOutputStream out2 = null;
        FileOutputStream out11 = null;
        FileOutputStream out22 = null;
        // Both files are created or truncated before any key is written, so a file is still
        // produced, holding only the serialization header, when data has no key of its kind.
        try {
            out11 = new FileOutputStream(privateFile);
            out22 = new FileOutputStream(publicFile);
            out1 = new ObjectOutputStream(out11);
            out2 = new ObjectOutputStream(out22);


            for (int i = 0; i < data.length; i++) {
                // Elements that are neither PublicKey nor PrivateKey are skipped without notice.
                if (data[i] instanceof PublicKey) {
                    out2.writeObject(data[i]);
                } else if (data[i] instanceof PrivateKey) {
                    out1.writeObject(data[i]);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing an object stream also closes its file stream; the raw file stream is closed
            // directly only when its object stream was never built. Each file is closed in its own
            // try, so a failure on one does not leave the other open.
            try {
                if (out2 != null) {
                    out2.close();
                } else if (out22 != null) {
                    out22.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (out1 != null) {
                    out1.close();
                } else if (out11 != null) {
                    out11.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
