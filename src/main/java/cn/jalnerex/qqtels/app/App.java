/*
 * Application entry point. It keeps a static reference to itself, initialises the UI and
 * preference helpers at startup, and supplies the database configuration. It also holds the
 * logged-in user's session in static fields, which setUserNull wipes.
 */
package cn.jalnerex.qqtels.app;

import android.app.Application;
import android.content.Context;

import cn.calvafen.database.SQLiteDBConfig;
import cn.calvafen.util.PreferenceHelper;
import cn.calvafen.util.UIUtil;
import cn.jalnerex.qqtels.bean.ElsUserBean;

public class App extends Application implements IDbApplication {

    /** 应用数据库名称与版本 */
    private static final String DB_NAME = "qqtels.db";
    private static final int DB_VERSION = 1;

    private static App sInstance;

    /** 当前登录用户的会话信息, 退出登录时由setUserNull清空 */
    public static String USER_TOKEN;
    public static String USER_ELS;
    public static String USER_ELS_SUB;
    public static String USER_COMPANY_NAME;
    public static String USER_IDENTITY;
    public static String USER_PASSWORD;
    public static ElsUserBean elsUserBean;

    @Override
    public void onCreate() {
        super.onCreate();
        // getContext returns null until this assignment has run in onCreate.
        sInstance = this;
        UIUtil.init(this);
        PreferenceHelper.init(this);
    }

    public static Context getContext() {
        return sInstance;
    }

    @Override
    public SQLiteDBConfig getGlobalDbConfig() {
        // A new config object is built on every call, always with the same name and version.
        return new SQLiteDBConfig(this, DB_NAME, DB_VERSION);
    }

    /**
     * Sets every session field to null, including the token and the password.
     */
    public static void setUserNull() {
        USER_TOKEN = null;
        USER_ELS = null;
        USER_ELS_SUB = null;
        USER_COMPANY_NAME = null;
        USER_IDENTITY = null;
        USER_PASSWORD = null;
        elsUserBean = null;
    }
}
