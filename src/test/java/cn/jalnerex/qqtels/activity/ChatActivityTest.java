/*
 * One group-chat test. It creates a room with another account as a member and stores an earlier
 * message for the room locally, then opens the chat screen through the app's own intent. The test
 * sends from the keyboard and checks what the other member receives. It also checks that the echo
 * and a reply appear as rows on the right sides, and that the details menu item opens the room
 * details.
 */
package cn.jalnerex.qqtels.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.MultiUserChatManager;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import cn.jalnerex.qqtels.R;
import cn.jalnerex.qqtels.activity.billmulti.BillMultiDetailsActivity;
import cn.jalnerex.qqtels.app.App;
import cn.jalnerex.qqtels.bean.ChatMessage;
import cn.jalnerex.qqtels.smack.ChatXMPP;
import cn.jalnerex.qqtels.smack.RoomNameExtensionElement;
import cn.jalnerex.qqtels.smack.SmackManager;
import cn.jalnerex.qqtels.smack.XmppTestBase;
import cn.jalnerex.qqtels.utils.DBHelper;
import cn.jalnerex.qqtels.utils.IMUtil;

public class ChatActivityTest extends XmppTestBase {

    /**
     * Masking keeps only the horizontal gravity bits, so vertical bits on the row do not affect
     * the comparison. START and END compare directly.
     */
    private static void assertRow(RecyclerView rv, int position, String name, String text, int side) {
        LinearLayout row = (LinearLayout) row(rv, position);
        assertEquals(name, text(row.findViewById(R.id.tv_chat_message_name)));
        assertEquals(text, text(row.findViewById(R.id.tv_chat_message_content)));
        assertEquals(side, row.getGravity() & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK);
    }

    @Test
    public void roomTextGoesToTheOthersAndArrivingOnesShow() throws Exception {
        String me = signInApp(), bob = newAccount("bob");
        // Bob is passed in the member list when the room is created.
        MultiUserChat muc = SmackManager.getInstance().createChatRoom("询价沟通", me, null,
                new ArrayList<>(Arrays.asList(contact(bob))), "XJ19060001");
        String room = muc.getRoom();
        ChatMessage stored = new ChatMessage(1, false);
        stored.setChatJid(room);
        stored.setMulti(true);
        stored.setContent("稍早的消息");
        // Saved before the screen opens, so its initial count of one can only come from the local
        // store.
        DBHelper.getInstance().getSQLiteDB().save(stored);

        // A bare host activity captures the intent that IMUtil starts, which then builds the chat
        // screen.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        IMUtil.startMultiChatActivity(from, muc);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        assertEquals("询价沟通", text(chat.findViewById(R.id.toolbarTitle)));
        RecyclerView rv = chat.findViewById(R.id.rv_chat_message);
        assertEquals(1, rv.getAdapter().getItemCount());

        MultiUserChat theirs = MultiUserChatManager.getInstanceFor(peer(bob)).getMultiUserChat(room);
        BlockingQueue<Message> got = new LinkedBlockingQueue<>();
        // The listener is attached before joining, so nothing sent after the join is missed.
        theirs.addMessageListener(got::add);
        theirs.join("nick1");
        EditText input = chat.findViewById(R.id.keyboard_input_editText);
        input.setText("明天能发货吗");
        chat.findViewById(R.id.keyboard_sendText_button).performClick();
        // The keyboard clears the field only after handing the text on, so an empty field means a
        // send happened.
        assertEquals("", text(input));
        Message sent;
        // A poll that times out returns null and ends the loop, and the next assertion then fails.
        do {
            sent = got.poll(10, TimeUnit.SECONDS); // the room's subject comes first, without a body
        } while (sent != null && sent.getBody() == null);
        assertEquals("明天能发货吗", sent.getBody());
        List<String> extensions = new ArrayList<>(); // the app's <roomname/> and <username/> elements
        for (ExtensionElement e : sent.getExtensions()) extensions.add(e.getElementName());
        // containsAll allows other extensions besides these two.
        assertTrue(extensions.containsAll(Arrays.asList(RoomNameExtensionElement.ELEMENT_NAME, ChatXMPP.ELEMENT_NAME)));
        // Two rows: the stored message and the echo of the sent one.
        waitFor(() -> rv.getAdapter().getItemCount() == 2); // the room sends it back to the sender too

        theirs.sendMessage(message("可以", "nick1", "询价沟通")); // as the app sends it: with the sender's nickname and the room's name
        waitFor(() -> rv.getAdapter().getItemCount() == 3);
        // Lets pending main-thread posts run before the rows are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The own message shows the signed-in company name on the END side; the peer's shows its
        // room nickname on the START side.
        assertRow(rv, 1, App.USER_COMPANY_NAME, "明天能发货吗", Gravity.END);
        assertRow(rv, 2, "nick1", "可以", Gravity.START);

        // clickMenuItem returns true only if the activity handled the item.
        assertTrue(shadowOf(chat).clickMenuItem(R.id.toolbar_chat_details));
        Intent details = shadowOf(chat).getNextStartedActivity();
        assertEquals(BillMultiDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(room, details.getStringExtra("jid"));
        assertEquals("询价沟通", details.getStringExtra("roomname"));
    }
}
