// Stand-in for com.jph.takephoto.permission.InvokeListener (TakePhoto library, not served by any registry here).
package com.jph.takephoto.permission;

import com.jph.takephoto.model.InvokeParam;

/**
 * 每次 TakePhoto 调用前询问: 返回 WAIT 时该调用不执行 (等待权限).
 */
public interface InvokeListener {
    PermissionManager.TPermissionType invoke(InvokeParam invokeParam);
}
