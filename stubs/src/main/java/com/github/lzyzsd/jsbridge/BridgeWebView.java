// Stand-in for JsBridge (com.github.lzyzsd.jsbridge), which no registry serves: a plain stand-in
// with only the members the app calls.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.util.Log;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * A WebView that pages can send messages to by handler name:
 * window.WebViewJavascriptBridge.callHandler(name, data, callback). The page queues the message
 * and opens yy://__QUEUE_MESSAGE__/; the WebView then fetches the queue, which comes back as
 * yy://return/_fetchQueue/[messages as JSON], and each message goes to the handler registered
 * under its name, with a CallBackFunction that answers the page's callback.
 */
public class BridgeWebView extends WebView {

    private static final String TAG = "BridgeWebView";

    static final String SCHEME = "yy://";
    static final String RETURN_DATA = SCHEME + "return/";
    static final String FETCH_QUEUE = RETURN_DATA + "_fetchQueue/";

    /** The page side of the bridge, put into each page when it has loaded. */
    static final String BRIDGE_SCRIPT = "(function(){"
            + "if(window.WebViewJavascriptBridge){return;}"
            + "var queue=[],callbacks={},uid=0,frame=document.createElement('iframe');"
            + "frame.style.display='none';document.documentElement.appendChild(frame);"
            + "window.WebViewJavascriptBridge={"
            + "callHandler:function(name,data,callback){"
            + "var message={handlerName:name,data:data};"
            + "if(callback){var id='cb_'+(uid++)+'_'+new Date().getTime();callbacks[id]=callback;message.callbackId=id;}"
            + "queue.push(message);frame.src='" + SCHEME + "__QUEUE_MESSAGE__/';},"
            + "_fetchQueue:function(){var json=JSON.stringify(queue);queue=[];"
            + "frame.src='" + FETCH_QUEUE + "'+encodeURIComponent(json);},"
            + "_handleMessageFromNative:function(json){var message=JSON.parse(json);"
            + "var callback=callbacks[message.responseId];"
            + "if(callback){callback(message.responseData);delete callbacks[message.responseId];}}"
            + "};"
            + "document.dispatchEvent(new Event('WebViewJavascriptBridgeReady'));"
            + "})();";

    private final Map<String, BridgeHandler> messageHandlers = new HashMap<>();

    public BridgeWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            messageHandlers.put(handlerName, handler);
        }
    }

    /**
     * Asks the page for its queued messages.
     */
    void flushMessageQueue() {
        loadUrl("javascript:WebViewJavascriptBridge._fetchQueue();");
    }

    /**
     * Hands each message of a yy://return/_fetchQueue/ link to its handler.
     */
    void handlerReturnData(String url) {
        if (!url.startsWith(FETCH_QUEUE)) {
            return;
        }
        String json;
        try {
            json = URLDecoder.decode(url.substring(FETCH_QUEUE.length()), "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            Log.w(TAG, "bad bridge message", e);
            return;
        }
        try {
            JSONArray messages = new JSONArray(json);
            for (int i = 0; i < messages.length(); i++) {
                JSONObject message = messages.getJSONObject(i);
                BridgeHandler handler = messageHandlers.get(message.optString("handlerName"));
                if (handler == null) {
                    continue;
                }
                final String callbackId = message.optString("callbackId", null);
                CallBackFunction function = new CallBackFunction() {
                    @Override
                    public void onCallBack(String data) {
                        if (callbackId == null) {
                            return;
                        }
                        try {
                            JSONObject response = new JSONObject();
                            response.put("responseId", callbackId);
                            response.put("responseData", data);
                            loadUrl("javascript:WebViewJavascriptBridge._handleMessageFromNative("
                                    + JSONObject.quote(response.toString()) + ");");
                        } catch (JSONException e) {
                            Log.w(TAG, "bad bridge response", e);
                        }
                    }
                };
                Object data = message.opt("data");
                handler.handler(data == null || data == JSONObject.NULL ? null : data.toString(), function);
            }
        } catch (JSONException e) {
            Log.w(TAG, "bad bridge message", e);
        }
    }
}
