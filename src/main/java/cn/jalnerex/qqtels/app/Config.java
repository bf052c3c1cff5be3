/*
 * Holds process-wide static settings: a demo flag that stays false until isDemo(true) is called,
 * and a fixed app id string.
 */
package cn.jalnerex.qqtels.app;

public class Config {

    private static boolean isDemo = false;
    private static String BUGLY_APP_ID="YOUR_BUGLY_APP_ID";

    public static void isDemo(boolean b) {
        isDemo = b;
    }

    public static boolean isDemo() {
        return isDemo;
    }

    public static String getBuglyAppID() {
        return BUGLY_APP_ID;
    }
}
