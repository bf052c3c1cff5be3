/*
 * Maps plain Java objects to SQLite rows by reflection. fields(clazz) picks the instance fields,
 * and table(clazz) opens the writable database and runs CREATE TABLE IF NOT EXISTS the first time
 * this instance sees a class. save, delete and query all go through table first. Created table
 * names are cached in mTables; save, delete and query are synchronized, so that set and the
 * database handle are only touched under the instance lock. Query results are new objects built
 * with the class's no-argument constructor.
 */
package cn.calvafen.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 应用自己的小数据库: 每个bean一张表(表名为类名, 列为bean的字段), 第一次用到时建表.
 * 字段类型: String, int, long, boolean(存为0/1). 所有值都以参数绑定.
 */
public class SQLiteDB {

    private final SQLiteOpenHelper mHelper;
    /**
     * Holds the simple class names already created by this instance; a name found here skips the
     * CREATE statement, so each class pays for it only once.
     */
    private final Set<String> mTables = new HashSet<>();

    public SQLiteDB(SQLiteDBConfig config) {
        // Both callbacks are empty, so raising the version in SQLiteDBConfig runs onUpgrade
        // without changing any table.
        mHelper = new SQLiteOpenHelper(config.getContext(), config.getDbName(), null, config.getDbVersion()) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                //表在第一次用到时创建
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /**
     * 保存一条记录, 返回行号(失败为-1)
     */
    public synchronized long save(Object bean) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : fields(bean.getClass())) {
                Object value = field.get(bean);
                if (value == null) {
                    values.putNull(field.getName());
                } else if (value instanceof Boolean) {
                    // Example: a boolean field set to true is stored as 1, and any Number, int or
                    // long alike, is widened to long before storing.
                    values.put(field.getName(), (Boolean) value ? 1 : 0);
                } else if (value instanceof Number) {
                    values.put(field.getName(), ((Number) value).longValue());
                } else {
                    values.put(field.getName(), value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return table(bean.getClass()).insert(bean.getClass().getSimpleName(), null, values);
    }

    /**
     * 删除符合条件的记录, 如 delete(ChatRecord.class, "meUserName=?", new String[]{name}), 返回删除的条数
     */
    public synchronized int delete(Class<?> clazz, String where, String[] whereArgs) {
        return table(clazz).delete(clazz.getSimpleName(), where, whereArgs);
    }

    /**
     * 查询符合条件的记录, 按保存的先后排列; where为null时查询全部
     */
    public synchronized <T> List<T> query(Class<T> clazz, String where, String[] whereArgs) {
        List<T> list = new ArrayList<>();
        // "rowid" sorts by SQLite's implicit row id, and a null column array selects every column.
        Cursor cursor = table(clazz).query(clazz.getSimpleName(), null, where, whereArgs, null, null, "rowid");
        try {
            Constructor<T> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (cursor.moveToNext()) {
                T bean = constructor.newInstance();
                for (Field field : fields(clazz)) {
                    // Columns are looked up by field name, so field order does not matter; a field
                    // with no matching column makes getColumnIndexOrThrow throw.
                    int index = cursor.getColumnIndexOrThrow(field.getName());
                    Class<?> type = field.getType();
                    // A NULL column leaves the field at whatever value the no-arg constructor gave
                    // it.
                    if (cursor.isNull(index)) {
                        continue;
                    } else if (type == boolean.class || type == Boolean.class) {
                        field.set(bean, cursor.getInt(index) != 0);
                    } else if (type == int.class || type == Integer.class) {
                        field.set(bean, cursor.getInt(index));
                    } else if (type == long.class || type == Long.class) {
                        field.set(bean, cursor.getLong(index));
                    } else {
                        field.set(bean, cursor.getString(index));
                    }
                }
                list.add(bean);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * 打开数据库, 没有该bean的表时先建表
     */
    private SQLiteDatabase table(Class<?> clazz) {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        String name = clazz.getSimpleName();
        if (!mTables.contains(name)) {
            // Example: a class Note with String text and boolean done yields CREATE TABLE IF NOT
            // EXISTS "Note" ("text" TEXT, "done" INTEGER); an existing table is left as it is.
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"" + name + "\" (");
            List<Field> fields = fields(clazz);
            for (int i = 0; i < fields.size(); i++) {
                Class<?> type = fields.get(i).getType();
                // Primitives, Number subclasses and Boolean become INTEGER columns; everything
                // else, String included, becomes TEXT, matching how save converts values.
                boolean integer = type.isPrimitive() || Number.class.isAssignableFrom(type) || type == Boolean.class;
                sql.append(i == 0 ? "" : ", ").append('"').append(fields.get(i).getName()).append("\" ")
                        .append(integer ? "INTEGER" : "TEXT");
            }
            db.execSQL(sql.append(")").toString());
            mTables.add(name);
        }
        return db;
    }

    private static List<Field> fields(Class<?> clazz) {
        List<Field> list = new ArrayList<>();
        // getDeclaredFields covers only fields declared on this class, not inherited ones; static,
        // transient and synthetic fields are left out so they never become columns.
        for (Field field : clazz.getDeclaredFields()) {
            int modifiers = field.getModifiers();
            if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic()) {
                field.setAccessible(true);
                list.add(field);
            }
        }
        return list;
    }
}
