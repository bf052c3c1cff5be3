/*
 * Immutable pair of a success flag and a user, both fixed by the constructor and only read
 * afterwards.
 */
package cn.jalnerex.qqtels.bean;

/**
 * 即时通讯登录结果: 是否成功与登录的用户
 */
public class LoginResult {

    private boolean success;
    private User user;

    public LoginResult(boolean success, User user) {
        this.success = success;
        this.user = user;
    }

    public boolean isSuccess() {
        return success;
    }

    public User getUser() {
        return user;
    }
}
