/*
 * Stores a joined group chat as a local conversation record for the logged-in user, replacing any
 * record with the same room JID.
 */
package cn.jalnerex.qqtels.smack;

import cn.jalnerex.qqtels.bean.ChatRecord;
import cn.jalnerex.qqtels.utils.DBHelper;
import cn.jalnerex.qqtels.utils.LoginHelper;

import com.orhanobut.logger.Logger;

import org.jivesoftware.smackx.muc.MultiUserChat;

/**
 * 群聊记录
 */
public class SmackMultiChatManager {

    /**
     * 把加入的群聊保存为登录用户的会话记录(ChatRecord), 同一房间只保留一条
     */
    public static void saveMultiChat(MultiUserChat multiUserChat) {
        String roomJid = multiUserChat.getRoom();
        ChatRecord record = new ChatRecord();
        record.setMeUserName(LoginHelper.getUser().getUsername());
        record.setChatJid(roomJid);
        record.setName(roomJid.split("@")[0]);
        try {
            record.setName(SmackManager.getInstance().getMultiUserChatManager().getRoomInfo(roomJid).getName());
        } catch (Exception e) {
            Logger.e(e, "get room name failure");
        }
        ChatManager.getInstance().deleteNativeRecode(roomJid);
        DBHelper.getInstance().getSQLiteDB().save(record);
    }
}
