package com.taltalio.paysdk.net;

/**
 * Answer of one pay-module request, on the main thread. onSuccess gets the reply code (or, for
 * get, the URL), the message and the data; onError the code (or URL) and a message for the user.
 */
public interface ResponseCallback<T> {
    void onSuccess(String code, String msg, T data);

    void onError(String code, String msg);
}
