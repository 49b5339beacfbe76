/*
 * Pairs an int event code with an optional payload of type T; the one-argument constructor leaves
 * the payload null.
 */
package com.valterio.plugin.medicineRemind.entity;

/**
 * Custom message event
 */
@SuppressWarnings("WeakerAccess")
public class MessageEvent<T> {

    private static final int MODE_SHIFT = 30;

    /**
     * 1<<30 equals 1073741824, the highest single bit that keeps an int positive.
     */
    public static final int MSG_EVENT_TAKE_PHOTO_SUCCESS = 1<<MODE_SHIFT;

    private int what;

    private T obj;

    public MessageEvent(int what) {
        this.what = what;
        this.obj = null;
    }

    public MessageEvent(int what, T object) {
        this.what = what;
        this.obj = object;
    }

    public T getObj() {
        return obj;
    }

    public int getWhat() {
        return what;
    }
}
