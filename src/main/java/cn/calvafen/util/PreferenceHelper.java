/*
 * Stores values in one private SharedPreferences file named preference_helper. put turns any
 * Serializable into bytes with Java serialization and then into a Base64 string; get reverses both
 * steps. getBoolean and putBoolean use SharedPreferences' own boolean storage, so write and read
 * each key through the same pair. Every method except init uses the static sPreferences that init
 * sets.
 */
package cn.calvafen.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * SharedPreferences存取: Serializable对象(含String、Boolean)序列化后以Base64字符串保存.
 * Application启动时须先调用init.
 */
public class PreferenceHelper {

    private static final String PREFERENCE_NAME = "preference_helper";
    private static SharedPreferences sPreferences;

    public static void init(Context context) {
        sPreferences = context.getApplicationContext().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(String key, Serializable value) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            // Closing before toByteArray flushes the object stream, so the byte array holds the
            // whole serialized object.
            out.close();
            // NO_WRAP keeps the string on one line, and get decodes with the same flag; apply
            // writes to disk asynchronously.
            sPreferences.edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)).apply();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取对象, 没有保存过或无法读取时为null
     */
    public static Object get(String key) {
        String value = sPreferences.getString(key, null);
        if (value == null) {
            return null;
        }
        try {
            // Example: a value stored by put("k", "abc") decodes back to the String "abc", which
            // the caller then casts from Object.
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(value, Base64.NO_WRAP)));
            try {
                return in.readObject();
            } finally {
                in.close();
            }
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sPreferences.getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        sPreferences.edit().putBoolean(key, value).apply();
    }
}
