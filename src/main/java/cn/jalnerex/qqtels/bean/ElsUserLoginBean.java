/*
 * Serializable class with no fields of its own besides a fixed serial version.
 */
package cn.jalnerex.qqtels.bean;

import java.io.Serializable;

/**
 * 保存在PreferenceHelper中的els登录用户
 */
public class ElsUserLoginBean implements Serializable {
    private static final long serialVersionUID = 1L;
}
