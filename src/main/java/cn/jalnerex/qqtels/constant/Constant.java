package cn.jalnerex.qqtels.constant;

/**
 * 请求中用到的账号.
 */
public class Constant {
    /** 取 token 的账号 */
    public static String ELS_ACCOUNT;
    /** 取得 token 后设置的账号 */
    public static String ELS_ACCOUNT_HTTP;
}
