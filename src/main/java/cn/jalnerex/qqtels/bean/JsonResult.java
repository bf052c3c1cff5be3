/*
 * Carries a response as a code string, a data object, message text and an event string, along with
 * named code constants to compare against. It is Serializable and pins its serialVersionUID
 * instead of letting Java compute one from the class shape.
 */
package cn.jalnerex.qqtels.bean;

import java.io.Serializable;

public class JsonResult implements Serializable {
    private static final long serialVersionUID = -2337329169197276766L;
    /**
     * USER_LOGGED and IDENTITY_CHECK_ERROR both hold "6005", so a code equal to "6005" matches
     * both and the two cases cannot be told apart by code alone.
     */
    public static final String USER_LOGGED = "6005";       //        用户已在另一台设备登录
    public static final String SUCCESS = "0000";  //成功
    public static final String CCAPTCHA_ERROR = "0005";    //验证码错误
    public static final String IDENTITY_CHECK_ERROR = "6005";  //身份认证检测错误
    public static final String IDENTITY_CHECK_TIMEOUT = "6006";    //身份认证检测超时
    /**
     * OPERATION_FAIL and DISABLE_SUPPORT2 both hold "0006", so comparing against either gives the
     * same result.
     */
    public static final String OPERATION_FAIL = "0006";    //操作失败
    public static final String PARAM_ERROR = "0002";    //参数错误
    public static final String MAXIMUN = "0922";  // 优惠券超过上限
    public static final String PRODUCT_ERROR = "0004";    //产品组合编号或组合商品错误
    public static final String SERVER_EXCEPTIONS = "6010";     // 服务器异常错误
    public static final String SESSION_ERROR = "5005";   //session失效
    public static final String USER_EXCEPTIONS = "6011";     // 该卡为家人共享卡
    public static final String UNKNOWN_ERROR = "5006";     // 未知错误
    public static final String TOKEN_ERROR = "0001";   //token失效
    public static final String VERSION_ERROR = "0003";   // 版本错误
    public static final String DISABLE_SUPPORT = "6016";   // 禁用卡不支持功能
    public static final String DISABLE_SUPPORT2 = "0006";   //支付时禁用卡要求激活并通知管理员解卡
    public static final String DISABLE_ACTIVATE = "6015";   //禁用卡要求激活
    public static final String BALANCE_SHORT = "6017";    // 卡内余额不足
    /**
     * data, message, msg and code start as empty strings rather than null, so an unset result
     * carries "" for them, while event starts as null.
     */
    public Object data = "";
    public String message = "";
    public String msg = "";
    public String event; //告诉客户端，服务端要干什么
    public String code = "";

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public String getMsg() {
        return message;
    }

    public void setMsg(String message) {
        this.message = message;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }
}
