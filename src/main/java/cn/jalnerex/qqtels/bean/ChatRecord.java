/*
 * Mutable record of one joined group chat. It ties the logged-in user's name to a room jid and
 * that room's display name.
 */
package cn.jalnerex.qqtels.bean;

/**
 * 会话记录: 登录用户加入的群聊(保存在本地数据库)
 */
public class ChatRecord {

    private String meUserName;//登录用户的用户名
    private String chatJid;//群聊房间的jid
    private String name;//群聊名称

    public void setMeUserName(String meUserName) {
        this.meUserName = meUserName;
    }

    public void setChatJid(String chatJid) {
        this.chatJid = chatJid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
