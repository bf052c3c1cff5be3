// Stand-in for com.github.lzyzsd.jsbridge.BridgeWebView (lzyzsd JsBridge library, not served by any registry here).
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 带 JS 桥的 WebView.
 * 页面 -> 原生: 页面调用 window.JsBridge.handleMessage(json) (即本类的 handleMessage), json 为
 * {handlerName, data, callbackId}.
 * 原生 -> 页面: 执行 WebViewJavascriptBridge._handleMessageFromNative(json), json 为 {handlerName, data}
 * 或应答页面调用的 {responseId, responseData}. 页面端的 WebViewJavascriptBridge (registerHandler, callHandler)
 * 在页面加载完成时由 BridgeWebViewClient 注入.
 */
public class BridgeWebView extends WebView {

    private static final String BRIDGE_JS = "(function(){if(window.WebViewJavascriptBridge)return;var h={},c={},n=0;"
            + "function send(m){JsBridge.handleMessage(JSON.stringify(m));}"
            + "window.WebViewJavascriptBridge={registerHandler:function(name,f){h[name]=f;},"
            + "callHandler:function(name,data,cb){var m={handlerName:name,data:data};"
            + "if(cb){m.callbackId='js_'+(++n);c[m.callbackId]=cb;}send(m);},"
            + "_handleMessageFromNative:function(m){if(m.responseId){var f=c[m.responseId];delete c[m.responseId];"
            + "if(f)f(m.responseData);return;}var g=h[m.handlerName];"
            + "if(g)g(m.data,function(){});}};"
            + "document.dispatchEvent(new Event('WebViewJavascriptBridgeReady'));})();";

    private final Map<String, BridgeHandler> handlers = new ConcurrentHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(this, "JsBridge");
        setWebViewClient(new BridgeWebViewClient(this));
    }

    /**
     * 注册页面可调用的处理器, 同名的后注册者替换先注册者.
     */
    public void registerHandler(String handlerName, BridgeHandler handler) {
        handlers.put(handlerName, handler);
    }

    /**
     * 调用页面注册的处理器 (调用方都不要应答, callBack 为 null).
     */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        // callBack is ignored here. No callbackId is sent, so any reply from the page is dropped,
        // whereas JsBridge keeps the callback and calls it with the page's response data.
        JSONObject message = new JSONObject();
        message.put("handlerName", handlerName);
        message.put("data", data);
        send(message);
    }

    /**
     * 页面发来的消息 (任意线程), 在主线程处理.
     */
    @JavascriptInterface
    public void handleMessage(String json) {
        final JSONObject message = JSON.parseObject(json);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                dispatch(message);
            }
        });
    }

    private void dispatch(JSONObject message) {
        BridgeHandler handler = handlers.get(message.getString("handlerName"));
        if (handler == null) {
            return;
        }
        final String callbackId = message.getString("callbackId");
        handler.handler(message.getString("data"), new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                if (callbackId != null) {
                    JSONObject response = new JSONObject();
                    response.put("responseId", callbackId);
                    response.put("responseData", data);
                    send(response);
                }
            }
        });
    }

    private void send(JSONObject message) {
        final String js = "WebViewJavascriptBridge._handleMessageFromNative(" + message.toJSONString() + ");";
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                evaluateJavascript(js, null);
            }
        });
    }

    void injectBridge() {
        evaluateJavascript(BRIDGE_JS, null);
    }
}
