/*
 * Provides a blank-string test where, for example, "  " counts as empty.
 */
package cn.calvafen.util;

public class ValueUtil {

    /**
     * null或只有空白字符时为空
     */
    public static boolean isEmpty(String value) {
        return value == null || value.trim().length() == 0;
    }
}
