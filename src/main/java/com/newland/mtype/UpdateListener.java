package com.newland.mtype;

/**
 * Follows a firmware update.
 */
public interface UpdateListener {
    /**
     * @param total size of the firmware in bytes
     */
    void onStart(int total);

    /**
     * @param percent share sent so far
     * @param offset  firmware offset reached
     */
    void onProgress(int percent, int offset);

    void onFinished();

    void onError(String message, Exception e);
}
