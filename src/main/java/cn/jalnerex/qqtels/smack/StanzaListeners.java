/*
 * Turns incoming XMPP message stanzas into ChatMessage records. One-to-one chat messages from
 * other users and group-chat messages from rooms are filled in from the stanza and the logged-in
 * user. Each record is saved through DBHelper's database and then posted on the default EventBus.
 * getInstance hands out one shared listener, using double-checked locking on the volatile field.
 * Unread markers go through LoginHelper.saveRed, keyed by the sender's user part for chat and by
 * the bare room JID for groupchat. Non-message stanzas are only logged, and message types other
 * than chat and groupchat are ignored.
 */
package cn.jalnerex.qqtels.smack;

import android.text.TextUtils;
import android.util.Log;

import cn.jalnerex.qqtels.app.App;
import cn.jalnerex.qqtels.bean.ChatMessage;
import cn.jalnerex.qqtels.constant.MessageType;
import cn.jalnerex.qqtels.utils.DBHelper;
import cn.jalnerex.qqtels.utils.LoginHelper;

import com.orhanobut.logger.Logger;

import org.greenrobot.eventbus.EventBus;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Stanza;

public class StanzaListeners implements StanzaListener {
    /**
     * Volatile, so a thread that sees the field as non-null also sees a fully built instance.
     */
    public static volatile StanzaListeners sStanzaListener;

    public static StanzaListeners getInstance() {

        if (sStanzaListener == null) {
            synchronized (StanzaListeners.class) {

                // The second check inside the lock stops two threads that both passed the first
                // check from each creating an instance.
                if (sStanzaListener == null) {
                    sStanzaListener =new StanzaListeners();
                }
            }
        }
        return sStanzaListener;
    }
    @Override
    public void processPacket(Stanza packet) throws SmackException.NotConnectedException {
        Log.d("packet","执行------------------------------------------------");
        // Both user fields are read once per stanza, before its type is checked, so
        // LoginHelper.getUser() must return a user for every stanza.
        String mMeNickName = LoginHelper.getUser().getNickname();
        String mMeUserName = LoginHelper.getUser().getUsername();
        if(packet instanceof Message){
            switch (((Message) packet).getType()){
               case chat:
                   Log.d("packet","单聊收到了groupachat-------------------------------------");
                    String from=packet.getFrom();
                   // Chat-typed stanzas whose sender address contains "@muc." are not stored as
                   // one-to-one messages.
                   if (!from.contains("@muc.")) {
                       final String[] fromParts=from.split("@");
                       // Messages whose user part equals the logged-in username are dropped.
                       if(!mMeUserName.equals(fromParts[0])){
                           ChatMessage chatMessage = new ChatMessage(MessageType.MESSAGE_TYPE_TEXT.value(),false);
                           chatMessage.setFriendUsername(fromParts[0]);
                           // The friend's display name comes from the ChatXMPP extension on the
                           // stanza, not from the address.
                           chatMessage.setFriendNickname(ChatXMPP.from(packet).getElementText());
                           chatMessage.setMeUsername(mMeUserName);
                           chatMessage.setMeSend(false);
                           chatMessage.setMeNickname(mMeNickName);
                           chatMessage.setContent(((Message) packet).getBody());
                           chatMessage.setMulti(false);
                           chatMessage.setCheckMulti("");
                           LoginHelper.saveRed(fromParts[0], true);
                           // Saving comes before posting, so subscribers that read the database
                           // find the new row.
                           DBHelper.getInstance().getSQLiteDB().save(chatMessage);
                           EventBus.getDefault().post(chatMessage);
                       }
                   }
                    break;
                case groupchat:
                    Log.d("packet","单聊聊收到了groupachat-------------------------------------");
                    Logger.d(packet.toString());
                    String roomJid = packet.getFrom().split("/")[0];
                    String toUsername = packet.getTo().split("@")[0];
                    // If any extension lookup, save or post throws, the error is logged and the
                    // rest of this stanza's handling is skipped.
                    try {
                        ChatMessage chatMessage = new ChatMessage(MessageType.MESSAGE_TYPE_TEXT.value(),false);
                        // For group messages the friend username is the room name taken from
                        // RoomNameExtensionElement, the same text that is stored as multiName.
                        chatMessage.setFriendUsername(RoomNameExtensionElement.from(packet).getElementText());
                        chatMessage.setFriendNickname(ChatXMPP.from(packet).getElementText());
                        // An empty stored username falls back to USER_ELS + "_" + USER_ELS_SUB,
                        // the same form XMPPListener logs in with.
                        if(TextUtils.isEmpty(mMeUserName)){
                            chatMessage.setMeUsername(App.USER_ELS+"_"+App.USER_ELS_SUB);
                        }else{
                            chatMessage.setMeUsername(mMeUserName);
                        }
                        if(TextUtils.isEmpty(mMeNickName)){
                            chatMessage.setMeNickname(App.USER_COMPANY_NAME);
                        }else{
                            chatMessage.setMeNickname(mMeNickName);
                        }
                        chatMessage.setContent(((Message) packet).getBody());
                        // A message counts as sent by this user when the ChatXMPP nickname equals
                        // the stored nickname; the fallback nickname is not used here.
                        chatMessage.setMeSend(mMeNickName.equals(ChatXMPP.from(packet).getElementText()));
                        chatMessage.setMulti(true);
                        chatMessage.setChatJid(roomJid);
                        chatMessage.setMultiName(RoomNameExtensionElement.from(packet).getElementText());
                        // "isMulti" marks room messages, while one-to-one messages store "".
                        chatMessage.setCheckMulti("isMulti");
                        // Only messages from other room members set the room's unread marker.
                        if (!chatMessage.isMeSend()) {
                            LoginHelper.saveRed(roomJid, true);
                        }
                        DBHelper.getInstance().getSQLiteDB().save(chatMessage);
                        EventBus.getDefault().post(chatMessage);
                    } catch (Exception e) {
                        Logger.e(e, "发送的消息格式不正确");
                    }
                    break;
             }
        }else{
            Log.d("packet","qtta -------------------------------------");
        }
    }
}
