/*
 * Implemented by an application class; callers obtain database settings through getGlobalDbConfig.
 */
package cn.jalnerex.qqtels.app;

import cn.calvafen.database.SQLiteDBConfig;

public interface IDbApplication {

    /**
     * Application提供公共数据库数据库访问配置(主要用于整个应用公用一个数据库)
     */
    SQLiteDBConfig getGlobalDbConfig();
}
