// Stand-in for com.github.lzyzsd.jsbridge.BridgeHandler (lzyzsd JsBridge library, not served by any registry here).
package com.github.lzyzsd.jsbridge;

/**
 * 页面调用的原生处理器: data 为页面传来的数据, function 把结果回传给页面.
 */
public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
