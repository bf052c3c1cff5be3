package cn.jalnerex.qqtels.upgrade;

/**
 * 检查到最新版本通知方式
 *
 */
public enum NotifyStyle {
    /**
     * 广播，去掉所有提示框
     */
    Broadcast,
    /**
     * 自动提示
     */
    AutoDialog,
    /**
     * 手动提示
     */
    ManualDialog,
    /**
     * 回调
     */
    Callback,

}
