// Stand-in for com.jph.takephoto.model.InvokeParam (TakePhoto library, not served by any registry here).
package com.jph.takephoto.model;

import java.lang.reflect.Method;

/**
 * 一次 TakePhoto 调用 (权限检查用).
 */
public class InvokeParam {
    private final Method method;

    public InvokeParam(Method method) {
        this.method = method;
    }

    public Method getMethod() {
        return method;
    }
}
