/*
 * A single shared helper for chat-room housekeeping. It lists rooms joined through SmackManager's
 * multi-user chat manager, leaves them, and deletes the matching ChatRecord rows from the local
 * database. It also logs room affiliations. Local records are always keyed by the logged-in user's
 * username from LoginHelper, so a user must be logged in before any call.
 */
package cn.jalnerex.qqtels.smack;

import android.support.annotation.NonNull;
import android.util.Log;

import cn.jalnerex.qqtels.bean.ChatRecord;
import cn.jalnerex.qqtels.constant.APIPath;
import cn.jalnerex.qqtels.utils.DBHelper;
import cn.jalnerex.qqtels.utils.LoginHelper;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smackx.muc.Affiliate;
import org.jivesoftware.smackx.muc.MultiUserChat;

public class ChatManager {
    private static ChatManager instance;
    private ChatManager(){}
    /**
     * Creates the instance lazily. The lock is taken only while it is still null, so later calls
     * return without synchronizing.
     */
    public static ChatManager getInstance() {
        //DCL 双重检查实现单例
        if (instance == null) {
            synchronized (ChatManager.class) {
                if (instance == null) {
                    instance = new ChatManager();
                }
            }
        }
        return instance;
    }

    /**
     * Logs the member, owner and admin counts, then each JID in those lists. Every exception is
     * caught and printed, so callers never learn of a failure.
     */
    public void getMultiChatInfo(MultiUserChat multiUserChat){
        try {
            int memberSize = multiUserChat.getMembers().size();
            int ownerSize = multiUserChat.getOwners().size();
            int adminSize = multiUserChat.getAdmins().size();
            Log.e("ChatManager","member/owner/admin size"+memberSize + "/"+ownerSize+ "/"+adminSize);
            multiUserChat.getModerators();
            for (Affiliate item:multiUserChat.getMembers()) {
                Log.e("ChatManager","member"+item.getJid());
            }
            for (Affiliate item:multiUserChat.getOwners()) {
                Log.e("ChatManager","owner"+item.getJid());
            }
            for (Affiliate item:multiUserChat.getAdmins()) {
                Log.e("ChatManager","admin"+item.getJid());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Deletes every ChatRecord whose meUserName is the current user, whatever the chat.
     */
    public void deleteAllNativeRecode(){
        String whereArgs ="meUserName=?";
        DBHelper.getInstance().getSQLiteDB().delete(ChatRecord.class, whereArgs,
                new String[]{LoginHelper.getUser().getUsername()});
    }
    /**
     * Deletes the same rows, narrowed to a single chatJid.
     */
    public void deleteNativeRecode(String chatJid){
        String whereArgs ="meUserName=? and chatJid=?";
        DBHelper.getInstance().getSQLiteDB().delete(ChatRecord.class, whereArgs,
                new String[]{LoginHelper.getUser().getUsername(),chatJid});
    }

    /**
     * Leaves the room first, then clears its local records, keyed by the room JID.
     */
    public void quiteRooms(String roomJid) {
        SmackManager.getInstance().quitRoom(roomJid);
        deleteNativeRecode(roomJid);
    }
    /**
     * If the room lookup failed, getAllJoinRooms returns an empty list, so nothing is left and
     * nothing is deleted.
     */
    public void quiteAllRooms(){
        List<String> joinedRooms = getAllJoinRooms();
        Log.e("ChatManager","joinRoomSize:"+joinedRooms.size());
        for (String item:joinedRooms) {
            SmackManager.getInstance().quitRoom(item);
            deleteNativeRecode(item);
        }
    }

    @NonNull
    public List<String> getAllJoinRooms() {
        List<String> joinedRooms = new ArrayList<>();
        try {
            // The query uses the full JID username@domain/qqt. On any of the three caught
            // exceptions, the empty list created above is returned, which keeps the @NonNull
            // promise.
            joinedRooms = SmackManager.getInstance().getMultiUserChatManager()
                    .getJoinedRooms(LoginHelper.getUser().getUsername()+"@"+APIPath.XMPP_DOMAIN+"/qqt");
            Log.e("ChatManager","joinedRoomSize"+joinedRooms.size());
        } catch (SmackException.NoResponseException e) {
            e.printStackTrace();
        } catch (XMPPException.XMPPErrorException e) {
            e.printStackTrace();
        } catch (SmackException.NotConnectedException e) {
            e.printStackTrace();
        }
        return joinedRooms;
    }

    @NonNull
    public MultiUserChat getMultiUserChat(String roomJid) {
        return SmackManager.getInstance().getMultiUserChatManager().getMultiUserChat(roomJid);
    }

}
