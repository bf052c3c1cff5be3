/*
 * Mutable chat message filled through setters, shared by single and group chats. The no-argument
 * constructor leaves every field at its default. The two-argument one sets only the type and the
 * sender flag, so the other fields stay null or false until set. For group messages, multi,
 * checkMulti, chatJid and multiName carry the room details.
 */
package cn.jalnerex.qqtels.bean;

/**
 * 聊天消息(单聊与群聊), 保存在本地数据库并在EventBus上发出
 */
public class ChatMessage {

    /**
     * type has no setter and is assigned only by the two-argument constructor, so it stays 0 when
     * the empty constructor is used.
     */
    private int type;//消息类型, 见MessageType
    private boolean meSend;//是否自己发送
    private String meUsername;
    private String meNickname;
    /**
     * For group chats this holds the room name rather than a user, so check multi before treating
     * it as a username.
     */
    private String friendUsername;//单聊为对方用户名, 群聊为群聊名称
    private String friendNickname;
    private String content;
    private boolean multi;//是否群聊
    private String checkMulti;//群聊为"isMulti"
    private String chatJid;//群聊房间的jid
    private String multiName;//群聊名称

    public ChatMessage() {
    }

    /**
     * The usernames, nicknames, content and group fields must be filled afterwards through their
     * setters.
     */
    public ChatMessage(int type, boolean meSend) {
        this.type = type;
        this.meSend = meSend;
    }

    public boolean isMeSend() {
        return meSend;
    }

    public void setMeSend(boolean meSend) {
        this.meSend = meSend;
    }

    public String getMeUsername() {
        return meUsername;
    }

    public void setMeUsername(String meUsername) {
        this.meUsername = meUsername;
    }

    public String getMeNickname() {
        return meNickname;
    }

    public void setMeNickname(String meNickname) {
        this.meNickname = meNickname;
    }

    public String getFriendUsername() {
        return friendUsername;
    }

    public void setFriendUsername(String friendUsername) {
        this.friendUsername = friendUsername;
    }

    public String getFriendNickname() {
        return friendNickname;
    }

    public void setFriendNickname(String friendNickname) {
        this.friendNickname = friendNickname;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isMulti() {
        return multi;
    }

    public void setMulti(boolean multi) {
        this.multi = multi;
    }

    public void setCheckMulti(String checkMulti) {
        this.checkMulti = checkMulti;
    }

    public String getChatJid() {
        return chatJid;
    }

    public void setChatJid(String chatJid) {
        this.chatJid = chatJid;
    }

    public String getMultiName() {
        return multiName;
    }

    public void setMultiName(String multiName) {
        this.multiName = multiName;
    }
}
