/*
 * Serializable chat login user with a mutable username, nickname and password. The two-argument
 * constructor leaves the nickname null, and the empty one leaves all three null for the setters to
 * fill.
 */
package cn.jalnerex.qqtels.bean;

import java.io.Serializable;

/**
 * 即时通讯登录用户: 用户名(els账号_子账号)、昵称、密码. 保存在PreferenceHelper中.
 */
public class User implements Serializable {
    /**
     * A fixed serial version keeps previously stored copies readable while the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    private String username;
    private String nickname;
    private String password;

    public User() {
    }

    public User(String username, String password) {
        this.username = username;
        this.password = password;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
