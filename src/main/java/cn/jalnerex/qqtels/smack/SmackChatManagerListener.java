/*
 * Attaches a listener to every chat that handles one-to-one text messages from other users. It
 * takes the sender username from the JID's local part and the nickname from the `<username>`
 * extension. It stores each such message as a ChatMessage for the logged-in user, flags the sender
 * through LoginHelper.saveRed, and posts the message on EventBus.
 */
package cn.jalnerex.qqtels.smack;

import android.util.Log;

import cn.jalnerex.qqtels.bean.ChatMessage;
import cn.jalnerex.qqtels.constant.MessageType;
import cn.jalnerex.qqtels.utils.DBHelper;
import cn.jalnerex.qqtels.utils.LoginHelper;

import com.orhanobut.logger.Logger;

import org.greenrobot.eventbus.EventBus;
import org.jivesoftware.smack.chat.Chat;
import org.jivesoftware.smack.chat.ChatManagerListener;
import org.jivesoftware.smack.chat.ChatMessageListener;
import org.jivesoftware.smack.packet.Message;

public class SmackChatManagerListener implements ChatManagerListener{
    private static final String PATTERN = "[a-zA-Z0-9_]+@";

    /**
     * Both names are captured when the listener is constructed, so a user must be logged in by
     * then. A later login is not reflected.
     */
    private String mMeNickName = LoginHelper.getUser().getNickname();
    private String mMeUserName = LoginHelper.getUser().getUsername();
    /**
     * This field is overwritten by each incoming message, so only the latest one is kept.
     */
    private Message  lastMessage;

    @Override
    public void chatCreated(Chat chat, boolean createdLocally) {
        chat.addMessageListener(new ChatMessageListener() {
            @Override
            public void processMessage(Chat chat, Message message) {
                lastMessage = message;
                Log.e("SMACK_MESSAGE",message.getBody());
                Logger.d(message.toString());
                String from = message.getFrom();//得到发送方jid
                //跳过多人聊天消息
                if(!from.contains("@muc.")) {
                    // The part before @ is the sender's username, e.g. "alice@host/res" gives
                    // "alice".
                    String[] fromParts = from.split("@");
                    if(mMeUserName.equals(fromParts[0])){
                        //忽略自己发送的消息
                    }else{
                        ChatMessage localMessage = new ChatMessage(MessageType.MESSAGE_TYPE_TEXT.value(), false);
                        localMessage.setFriendUsername(fromParts[0]);
                        // The nickname is empty when the message carries no `<username>` element.
                        localMessage.setFriendNickname(ChatXMPP.from(message).getElementText());
                        localMessage.setMeUsername(mMeUserName);
                        localMessage.setMeSend(false);
                        localMessage.setMeNickname(mMeNickName);
                        localMessage.setContent(message.getBody());
                        localMessage.setMulti(false);
                        localMessage.setCheckMulti("");
                        LoginHelper.saveRed(fromParts[0], true);
                        // The message is saved locally first, and only then posted to EventBus
                        // subscribers.
                        DBHelper.getInstance().getSQLiteDB().save(localMessage);
                        EventBus.getDefault().post(localMessage);
                    }
                }
            }
        });
    }
}
