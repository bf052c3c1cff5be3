/*
 * Integration tests for the app's XMPP listeners against a live server. Each test signs the app in
 * through XmppTestBase and uses plain Smack peer connections to send room messages, one-to-one
 * messages and invitations. It then checks what the app stored in its SQLite tables and what it
 * posted on the default EventBus. The test object subscribes to ChatMessage events between @Before
 * and @After and collects them in mPosted, which posted counts by content. Unique nanoTime
 * suffixes on nicknames keep values from earlier messages or runs from satisfying an assertion.
 */
package cn.jalnerex.qqtels.smack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.jivesoftware.smack.chat.Chat;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.xdata.Form;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.net.Socket;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import cn.jalnerex.qqtels.app.App;
import cn.jalnerex.qqtels.bean.ChatMessage;
import cn.jalnerex.qqtels.bean.ChatRecord;
import cn.jalnerex.qqtels.utils.DBHelper;

public class SmackListenerManagerTest extends XmppTestBase {
    /**
     * Events can arrive on a thread other than the test's while posted iterates; a copy-on-write
     * list allows this without concurrent-modification failures.
     */
    private final List<ChatMessage> mPosted = new CopyOnWriteArrayList<>();

    @Subscribe
    public void onChatMessage(ChatMessage message) {
        mPosted.add(message);
    }

    @Before
    public void subscribe() {
        // Registration happens before each test's sign-in, so no early message is missed. The
        // matching unregister keeps this instance from receiving a later test's events.
        EventBus.getDefault().register(this);
    }

    @After
    public void unsubscribe() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * A room message from another client is stored and posted once, with its sender and room; our own echo is meSend.
     * A message without the app's elements, in another room, gets neither the earlier room's name nor its sender.
     */
    @Test
    public void roomMessagesAreStoredOnceAndPosted() throws Exception {
        String me = signInApp();
        XMPPTCPConnection bobConnection = peer(newAccount("bob"));
        MultiUserChat bobRoom = room(bobConnection, "询价会话");
        String room = bobRoom.getRoom();
        // This is the app's own room object for the same JID. It joins with the company name as
        // its nickname.
        MultiUserChat myRoom = ChatManager.getInstance().getMultiUserChat(room);
        myRoom.join(App.USER_COMPANY_NAME);

        // sent as the chat screen does
        Message mine = new Message();
        mine.setBody("mine");
        mine.addExtension(new ChatXMPP(App.USER_COMPANY_NAME));
        mine.addExtension(new RoomNameExtensionElement("询价会话"));
        myRoom.sendMessage(mine);
        // Waiting for the echo of the app's own message shows that the app is in the room and
        // receiving its traffic before the peer sends.
        waitFor(() -> posted("mine") == 1);

        String bob = "Bob" + System.nanoTime();
        bobRoom.sendMessage(message("hello", bob, "询价会话"));
        bobRoom.sendMessage(message("bye", bob, "询价会话"));
        // Both messages come from one sender, and "bye" was sent after "hello". Once "bye" is
        // posted, the counts for "hello" checked below are settled.
        waitFor(() -> posted("bye") == 1);

        // The room returns the app's own message, and it must be stored as sent by this user.
        assertTrue(stored("chatJid=? and content=?", room, "mine").get(0).isMeSend());
        List<ChatMessage> hello = stored("chatJid=? and content=?", room, "hello");
        // Exactly one row together with exactly one post shows the message was neither stored nor
        // posted twice.
        assertEquals(1, hello.size());
        assertEquals(1, posted("hello"));
        ChatMessage message = hello.get(0);
        assertFalse(message.isMeSend());
        assertTrue(message.isMulti());
        assertEquals(bob, message.getFriendNickname());
        assertEquals("询价会话", message.getMultiName());
        assertEquals(me, message.getMeUsername());

        // A second room gets a bare string body with no app elements. The empty name and nickname
        // checks show that nothing carries over from the first room's messages.
        MultiUserChat other = room(bobConnection, "其他会话");
        ChatManager.getInstance().getMultiUserChat(other.getRoom()).join(App.USER_COMPANY_NAME);
        other.sendMessage("plain");
        waitFor(() -> posted("plain") == 1);
        ChatMessage plain = stored("chatJid=? and content=?", other.getRoom(), "plain").get(0);
        assertEquals("", plain.getMultiName());
        assertEquals("", plain.getFriendNickname());
    }

    /** A one-to-one message is stored and posted once, with the sender's nickname, and not with an earlier sender's. */
    @Test
    public void chatMessageIsStoredOnceAndPosted() throws Exception {
        String me = signInApp();
        String bob = newAccount("bob");
        // The chat is created on the peer's connection and addressed to the app's JID, so the
        // messages travel from the peer to the app.
        Chat chat = org.jivesoftware.smack.chat.ChatManager.getInstanceFor(peer(bob)).createChat(jid(me));
        String nickname = "Bob" + System.nanoTime();
        chat.sendMessage(message("hello", nickname, null));
        chat.sendMessage(message("bye", nickname, null));
        waitFor(() -> posted("bye") == 1);

        // One-to-one rows are found by the sender's user name, whereas room rows were found by the
        // room JID.
        List<ChatMessage> hello = stored("friendUsername=? and content=?", bob, "hello");
        assertEquals(1, hello.size());
        assertEquals(1, posted("hello"));
        ChatMessage message = hello.get(0);
        assertFalse(message.isMulti());
        assertFalse(message.isMeSend());
        assertEquals(nickname, message.getFriendNickname());
        assertEquals(me, message.getMeUsername());

        String carol = newAccount("carol"); // a client that sends no <username/>
        org.jivesoftware.smack.chat.ChatManager.getInstanceFor(peer(carol)).createChat(jid(me)).sendMessage("plain");
        waitFor(() -> posted("plain") == 1);
        // An empty string is expected, not the earlier nickname, because no username element
        // arrived.
        assertEquals("", stored("friendUsername=? and content=?", carol, "plain").get(0).getFriendNickname());
    }

    /**
     * An invitation is joined and recorded; ChatManager.quiteRooms leaves the room and deletes the record.
     * An invitation to a room with a password is joined with the room's password.
     */
    @Test
    public void invitationIsJoinedAndRecordedAndQuitRoomsLeavesIt() throws Exception {
        final String me = signInApp();
        XMPPTCPConnection bobConnection = peer(newAccount("bob"));
        final MultiUserChat bobRoom = room(bobConnection, "询价会话");
        final String room = bobRoom.getRoom();
        // The app accepts the invitation by itself; the test only waits for the resulting record.
        bobRoom.invite(jid(me), "join");
        waitFor(() -> records(me, room).size() == 1);
        assertEquals("询价会话", records(me, room).get(0).getName());
        assertTrue(ChatManager.getInstance().getMultiUserChat(room).isJoined());
        // The list must hold exactly this one room, so no other room may be reported as joined.
        assertEquals(Collections.singletonList(room), ChatManager.getInstance().getAllJoinRooms());
        // Seen from the peer's side, the two occupants are the peer and the app.
        waitFor(() -> bobRoom.getOccupantsCount() == 2);

        // quiteRooms must both leave the room on the server and delete the local record; the next
        // checks test both.
        ChatManager.getInstance().quiteRooms(room);
        assertFalse(ChatManager.getInstance().getMultiUserChat(room).isJoined());
        assertTrue(records(me, room).isEmpty());
        waitFor(() -> bobRoom.getOccupantsCount() == 1);

        final MultiUserChat locked = room(bobConnection, "报价会话");
        Form form = locked.getConfigurationForm().createAnswerForm();
        form.setAnswer("muc#roomconfig_roomname", "报价会话");
        // The password-protected field is answered only if the server's form offers it, because
        // Smack's setAnswer rejects a field the form lacks.
        if (form.getField("muc#roomconfig_passwordprotectedroom") != null) form.setAnswer("muc#roomconfig_passwordprotectedroom", true);
        form.setAnswer("muc#roomconfig_roomsecret", "room-secret");
        locked.sendConfigurationForm(form);
        locked.invite(jid(me), "join");
        waitFor(() -> records(me, locked.getRoom()).size() == 1);
        // Entry requires the room secret, so the joined state shows the app used it when
        // accepting.
        assertTrue(ChatManager.getInstance().getMultiUserChat(locked.getRoom()).isJoined());
    }

    /** When the connection drops under the app, XMPPListener's timer signs in again as the saved user. */
    @Test
    public void aDroppedConnectionSignsInAgain() throws Exception {
        String me = signInApp();
        XMPPListener listener = XMPPListener.getInstance(RuntimeEnvironment.getApplication());
        // Set by reflection so that a reconnect falls inside the wait below.
        ReflectionHelpers.setField(listener, "logintime", 100); // 10 s in the app
        XMPPTCPConnection dropped = SmackManager.getInstance().mConnection;
        // Closing the raw socket drops the connection without a logout, the way a network failure
        // would.
        ReflectionHelpers.<Socket>getField(dropped, "socket").close();
        waitFor(() -> {
            XMPPTCPConnection now = SmackManager.getInstance().mConnection;
            // The new connection must be a different object, authenticated, and for the same user.
            // Matching on the name plus "@" stops a longer name with the same prefix from passing.
            return now != null && now != dropped && now.isAuthenticated() && now.getUser().startsWith(me + "@");
        });
        assertFalse(dropped.isConnected());
        // Restored because the listener comes from getInstance and is shared beyond this test.
        ReflectionHelpers.setField(listener, "logintime", 10000);
    }

    /**
     * Counts events with exactly this content; a count above one means a duplicate post.
     */
    private int posted(String content) {
        int count = 0;
        for (ChatMessage message : mPosted) {
            if (content.equals(message.getContent())) count++;
        }
        return count;
    }

    /**
     * Queries the app's ChatMessage table with a where clause and its bind values.
     */
    private static List<ChatMessage> stored(String where, String... args) {
        return DBHelper.getInstance().getSQLiteDB().query(ChatMessage.class, where, args);
    }

    /**
     * Returns the ChatRecord rows for this user and room; an empty list means there is no record.
     */
    private static List<ChatRecord> records(String me, String room) {
        return DBHelper.getInstance().getSQLiteDB().query(ChatRecord.class, "meUserName=? and chatJid=?", new String[]{me, room});
    }
}
