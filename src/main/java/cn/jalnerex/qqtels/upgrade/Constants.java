/*
 * Key strings for the upgrade code: a format for per-version no-more-prompt keys, and keys for the
 * latest version, the APK URL and the download style.
 */
package cn.jalnerex.qqtels.upgrade;

/**
 * 常量
 */

public class Constants {
    /**
     * 不再提示key
     */
    public static final String NO_MORE_PROMPT_FORMAT = "noMorePrompt_%1s";

    /**
     * 最新版本code
     */
    public static final String LATEST_VERSION_CODE = "latestVersionCode";

    /**
     * 最新版本name
     */
    public static final String LATEST_VERSION_NAME = "latestVersionName";

    /**
     * APK下载地址
     */
    public static final String APK_DOWNLOAD_URL = "url";

    /**
     * Key for the chosen download style.
     */
    public static final String APK_DOWNLOAD_STYLE = "downloadStyle";

}
