/*
 * Accepts every multi-user chat invitation received on a connection. It joins the room as the
 * logged-in user's nickname, with no history, and then hands the joined room to
 * SmackMultiChatManager to save.
 */
package cn.jalnerex.qqtels.smack;

import cn.jalnerex.qqtels.utils.LoginHelper;

import com.orhanobut.logger.Logger;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.muc.DiscussionHistory;
import org.jivesoftware.smackx.muc.InvitationListener;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.MultiUserChatManager;

/**
 * 多人聊天邀请监听
 */
public class MultiChatInvitationListener implements InvitationListener {

    @Override
    public void invitationReceived(XMPPConnection conn, MultiUserChat room, String inviter, String reason
            , String password, Message message) {
        //room 是邀请加入群组的id(JID)
        //inviter 邀请人的jid
        //reason 邀请人填写的原因
        //password密码
        //Message是邀请人发送的邀请消息
        // 接受房间邀请，
        MultiUserChat muc;
        try {
            // The room object is looked up again from the connection's manager by its address,
            // rather than using the passed instance.
            muc = MultiUserChatManager.getInstanceFor(conn).getMultiUserChat(room.getRoom());
            // 用户加入聊天室
            DiscussionHistory history = new DiscussionHistory();
            history.setMaxChars(0);// 不接收历史消息
            // Joins using the invitation's password and waits up to 1000 ms for the server.
            muc.join(LoginHelper.getUser().getNickname(), password,
                    history, 1000L);
            // This runs only after a successful join. Any exception from the lookup, join or save
            // is logged and the invitation is dropped.
            SmackMultiChatManager.saveMultiChat(muc);
        } catch (Exception e) {
            Logger.e(e,"join multiChat failure on invitationReceived");
        }
    }


}
