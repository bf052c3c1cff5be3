/*
 * Builds the Intent that opens ChatActivity with the target JID, title and group flag under shared
 * extra keys. Group chats first try to look up the room's display name from the server.
 */
package cn.jalnerex.qqtels.utils;

import android.content.Context;
import android.content.Intent;

import cn.jalnerex.qqtels.activity.ChatActivity;
import cn.jalnerex.qqtels.smack.SmackManager;

import org.jivesoftware.smackx.muc.MultiUserChat;

/**
 * 打开聊天界面
 */
public class IMUtil {

    public static final String KEY_JID = "jid";       // 群聊为房间 JID，单聊为对方用户名
    public static final String KEY_NAME = "name";     // 界面标题：群聊名称或联系人名称
    public static final String KEY_MULTI = "multi";   // 是否群聊

    /**
     * 打开群聊，标题为服务器上的房间名称（取不到时为房间 JID 的本地部分）
     */
    public static void startMultiChatActivity(Context context, MultiUserChat multiUserChat) {
        String room = multiUserChat.getRoom();
        String name = room.split("@")[0];
        try {
            // Any failure of the room lookup, including a null room info, is caught. The title
            // then stays at the local part.
            name = SmackManager.getInstance().getMultiUserChatManager().getRoomInfo(room).getName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        startChatActivity(context, room, name, true);
    }

    /**
     * 打开聊天界面
     *
     * @param jid   群聊为房间 JID，单聊为对方用户名（账号_子账号）
     * @param name  界面标题
     * @param multi 是否群聊
     */
    public static void startChatActivity(Context context, String jid, String name, boolean multi) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra(KEY_JID, jid);
        intent.putExtra(KEY_NAME, name);
        intent.putExtra(KEY_MULTI, multi);
        // The Context is used for startActivity as it is. A non-Activity context would need
        // FLAG_ACTIVITY_NEW_TASK, which is not set here.
        context.startActivity(intent);
    }
}
