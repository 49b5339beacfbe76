// Stand-in for JsBridge (com.github.lzyzsd.jsbridge), which no registry serves: a plain stand-in
// with only the members the app calls.
package com.github.lzyzsd.jsbridge;

/**
 * Sends a handler's answer back to the page's callback.
 */
public interface CallBackFunction {
    void onCallBack(String data);
}
