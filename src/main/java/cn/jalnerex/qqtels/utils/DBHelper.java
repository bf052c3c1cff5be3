/*
 * Keeps one process-wide holder for the shared SQLiteDB. The database is built from the config
 * that the current Application gives, and it is reopened when that Application object changes.
 */
package cn.jalnerex.qqtels.utils;

import android.content.Context;

import cn.calvafen.database.SQLiteDB;
import cn.jalnerex.qqtels.app.App;
import cn.jalnerex.qqtels.app.IDbApplication;

/**
 * 应用公用的数据库, 名称与版本由Application的getGlobalDbConfig给出
 */
public class DBHelper {
    /**
     * volatile, so the double-checked locking in getInstance never hands another thread a
     * reference to a half-built object.
     */
    private static volatile DBHelper sInstance;
    private SQLiteDB mSQLiteDB;
    private Context mContext;

    private DBHelper() {
    }

    public static DBHelper getInstance() {
        if (sInstance == null) {
            synchronized (DBHelper.class) {
                if (sInstance == null) {
                    sInstance = new DBHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * synchronized, so two threads cannot both see a stale handle and open two databases at once.
     * The Application from App.getContext() must implement IDbApplication, or the cast throws
     * ClassCastException.
     */
    public synchronized SQLiteDB getSQLiteDB() {
        Context context = App.getContext();
        // Application重新创建(如测试中)时重新打开
        if (mSQLiteDB == null || mContext != context) {
            mContext = context;
            mSQLiteDB = new SQLiteDB(((IDbApplication) context).getGlobalDbConfig());
        }
        return mSQLiteDB;
    }
}
