// Stand-in for JsBridge (com.github.lzyzsd.jsbridge), which no registry serves: a plain stand-in
// with only the members the app calls.
package com.github.lzyzsd.jsbridge;

/**
 * Handles the messages a page sends to one handler name.
 */
public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
