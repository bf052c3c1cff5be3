/*
 * Holds the three inputs SQLiteDB passes to its SQLiteOpenHelper: a context, the database file
 * name and the schema version.
 */
package cn.calvafen.database;

import android.content.Context;

/**
 * 数据库访问配置: 数据库名称与版本号
 */
public class SQLiteDBConfig {

    private final Context context;
    private final String dbName;
    private final int dbVersion;

    public SQLiteDBConfig(Context context, String dbName, int dbVersion) {
        // Keeps the application context, so a config built from an Activity does not hold on to
        // that Activity.
        this.context = context.getApplicationContext();
        this.dbName = dbName;
        this.dbVersion = dbVersion;
    }

    public Context getContext() {
        return context;
    }

    public String getDbName() {
        return dbName;
    }

    public int getDbVersion() {
        return dbVersion;
    }
}
