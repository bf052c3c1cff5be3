/*
 * Integration tests for SmackManager against the live XMPP server. login and createChatRoom are
 * called directly. Their effects are read back from the server with Smack's MUC APIs and from the
 * app's ChatRecord table. Accounts and peer connections come from XmppTestBase, and a peer
 * connection observes the invitation the app sends.
 */
package cn.jalnerex.qqtels.smack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.muc.Affiliate;
import org.jivesoftware.smackx.muc.InvitationListener;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.MultiUserChatManager;
import org.jivesoftware.smackx.muc.RoomInfo;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import cn.jalnerex.qqtels.bean.ChatRecord;
import cn.jalnerex.qqtels.bean.InteriorRelation2Bean;
import cn.jalnerex.qqtels.bean.LoginResult;
import cn.jalnerex.qqtels.utils.DBHelper;

public class SmackManagerTest extends XmppTestBase {

    /** A wrong password fails and leaves no connection; the right one signs in as user@domain/qqt. */
    @Test
    public void loginFailsWithAWrongPasswordAndSucceedsWithTheRightOne() throws Exception {
        String name = newAccount("me");
        LoginResult wrong = SmackManager.getInstance().login(name, "wrong", RuntimeEnvironment.getApplication());
        assertFalse(wrong.isSuccess());
        // A failed login must leave no connection object behind.
        assertNull(SmackManager.getInstance().mConnection);

        LoginResult good = SmackManager.getInstance().login(name, PASSWORD, RuntimeEnvironment.getApplication());
        assertTrue(good.isSuccess());
        assertEquals(name, good.getUser().getUsername());
        // The full JID ends in the resource "qqt", which the app's login sets.
        assertEquals(jid(name) + "/qqt", SmackManager.getInstance().mConnection.getUser());
    }

    /**
     * createChatRoom makes a persistent members-only room named as asked, with the bill number as description, exactly the
     * members (an empty sub-account meaning 1001, the signed-in user skipped), one ChatRecord, and an invitation to the peer.
     */
    @Test
    public void createChatRoomMakesTheRoomWithTheMembersAndName() throws Exception {
        String me = signInApp();
        String bob = newAccount("bob");
        // Copy-on-write because the listener adds entries from Smack's thread while waitFor reads
        // them on the test thread.
        final List<String> invitations = new CopyOnWriteArrayList<>();
        MultiUserChatManager.getInstanceFor(peer(bob)).addInvitationListener(new InvitationListener() {
            @Override
            public void invitationReceived(XMPPConnection conn, MultiUserChat room, String inviter, String reason,
                                           String password, Message message) {
                invitations.add(room.getRoom());
            }
        });
        String carol = "carol" + System.nanoTime();
        // Three contacts are passed: bob with sub-account 1001, carol with an empty sub-account
        // after the underscore, and the signed-in user, who must be left out of the members.
        ArrayList<InteriorRelation2Bean> members = new ArrayList<>(Arrays.asList(contact(bob), contact(carol + "_"), contact(me)));

        // The returned room's JID is used for every server and table check below.
        final String room = SmackManager.getInstance().createChatRoom("询价会话", me, null, members, "PO-42").getRoom();
        // Carol's empty sub-account comes back as 1001, and the owner is not listed. Comparing
        // sets ignores order.
        assertEquals(jids(bob, carol + "_1001"), jids(SmackManager.getInstance().getAllMember(room)));
        // The creator must be the room's only owner.
        assertEquals(jids(me), jids(SmackManager.getInstance().getOwners(room)));
        RoomInfo info = SmackManager.getInstance().getMultiUserChatManager().getRoomInfo(room);
        assertEquals("询价会话", info.getName());
        assertEquals("PO-42", info.getDescription());
        assertTrue(info.isPersistent());
        assertTrue(info.isMembersOnly());

        List<ChatRecord> records = DBHelper.getInstance().getSQLiteDB()
                .query(ChatRecord.class, "meUserName=? and chatJid=?", new String[]{me, room});
        assertEquals(1, records.size());
        assertEquals("询价会话", records.get(0).getName());
        // The invitation arrives asynchronously, so it is awaited last.
        waitFor(() -> invitations.contains(room));
    }

    /**
     * Turns user names into a set of full JIDs, so membership can be compared without regard to
     * order.
     */
    private static Set<String> jids(String... names) {
        Set<String> jids = new HashSet<>();
        for (String name : names) jids.add(jid(name));
        return jids;
    }

    /**
     * Builds the same kind of JID set from the server's affiliate list, for comparison with the
     * set above.
     */
    private static Set<String> jids(List<Affiliate> affiliates) {
        Set<String> jids = new HashSet<>();
        for (Affiliate affiliate : affiliates) jids.add(affiliate.getJid());
        return jids;
    }
}
