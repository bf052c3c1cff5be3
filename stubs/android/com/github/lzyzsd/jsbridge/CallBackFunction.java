// Stand-in for com.github.lzyzsd.jsbridge.CallBackFunction (lzyzsd JsBridge library, not served by any registry here).
package com.github.lzyzsd.jsbridge;

/**
 * 回调: 原生处理完后把 data 回给页面, 或页面应答原生的 callHandler.
 */
public interface CallBackFunction {
    void onCallBack(String data);
}
