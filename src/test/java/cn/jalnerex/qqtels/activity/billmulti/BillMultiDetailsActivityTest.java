/*
 * Checks the group chat details screen and its rename screen against the test base's XMPP server.
 * A room is created with two new member accounts and a bill number; the details screen shows its
 * name, the owner, both members and a trailing add cell that opens the contact picker. Tapping the
 * name row starts the rename screen, whose finish item refuses a blank name and, for a valid one,
 * renames the room on the server, updates the details title and finishes. A room missing from the
 * server gives a failure toast and leaves both screens as they were, and a destroyed details
 * screen is no longer on EventBus.
 */
package cn.jalnerex.qqtels.activity.billmulti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.widget.EditText;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import cn.jalnerex.qqtels.R;
import cn.jalnerex.qqtels.constant.APIPath;
import cn.jalnerex.qqtels.smack.SmackManager;
import cn.jalnerex.qqtels.smack.XmppTestBase;

/** BillMultiDetailsActivity and its rename screen, BillMultiUpdataRoomNameActivity. */
public class BillMultiDetailsActivityTest extends XmppTestBase {

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup takes the screen to resumed; 100 ms of main looper time then runs work posted
        // during creation before the test reads views.
        T a = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return a;
    }

    @Test
    public void showsOwnersMembersAndTheAddCellAndRenamesTheRoom() throws Exception {
        // me is the signed-in app user; bob and carol are fresh accounts that become the room's
        // members.
        String me = signInApp(), bob = newAccount("bob"), carol = newAccount("carol");
        String room = SmackManager.getInstance().createChatRoom("周会", me, null,
                new ArrayList<>(Arrays.asList(contact(bob), contact(carol))), "PO20190601").getRoom();
        BillMultiDetailsActivity a = open(BillMultiDetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                BillMultiDetailsActivity.class).putExtra("jid", room).putExtra("roomname", "周会"));
        assertEquals("周会", text(a.findViewById(R.id.tv_bill_multi_details_roomname)));
        RecyclerView rv = a.findViewById(R.id.rv_bill_multi_details_user_list);
        // Four cells: owner, two members and the add cell.
        assertEquals(4, rv.getAdapter().getItemCount());
        int cell = R.id.tv_item_bill_multi_details_user_text;
        // The owner is shown as a full jid, the members by the strings newAccount returned; the
        // members are compared as a set since their order isn't fixed.
        assertEquals(jid(me), text(row(rv, 0).findViewById(cell)));
        assertEquals(new HashSet<>(Arrays.asList(bob, carol)),
                new HashSet<>(Arrays.asList(text(row(rv, 1).findViewById(cell)), text(row(rv, 2).findViewById(cell)))));
        assertEquals("+", text(row(rv, 3).findViewById(cell)));
        row(rv, 3).performClick();
        assertEquals(BillMultiContactActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        a.findViewById(R.id.rv_bill_multi_details_roomname_layout).performClick();
        // The rename screen is built from the intent the details screen started.
        BillMultiUpdataRoomNameActivity rename = open(BillMultiUpdataRoomNameActivity.class, shadowOf(a).getNextStartedActivity());
        Menu menu = ((Toolbar) rename.findViewById(R.id.toolbar)).getMenu();
        EditText name = rename.findViewById(R.id.et_bill_multi_updata_roomname);
        // Disabled before anything is typed.
        assertFalse(menu.findItem(R.id.toolbar_create_bill_multi_chat_finish).isEnabled());
        name.setText("   ");
        // A name of only spaces is refused: the action reports it was not handled.
        assertFalse(menu.performIdentifierAction(R.id.toolbar_create_bill_multi_chat_finish, 0));
        name.setText("月会");
        assertTrue(menu.performIdentifierAction(R.id.toolbar_create_bill_multi_chat_finish, 0));
        // Idle so the rename's result reaches the details screen before its title is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Read back from the server's room info, not from the screen.
        assertEquals("月会", SmackManager.getInstance().getMultiUserChatManager().getRoomInfo(room).getName());
        assertEquals("月会", text(a.findViewById(R.id.tv_bill_multi_details_roomname)));
        assertTrue(rename.isFinishing());

        // a room that is not on the server: the toast, the screen stays, the title too
        rename = open(BillMultiUpdataRoomNameActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                BillMultiUpdataRoomNameActivity.class).putExtra("jid", "none" + System.nanoTime() + "@" + APIPath.XMPP_MUC_SERVICE));
        ((EditText) rename.findViewById(R.id.et_bill_multi_updata_roomname)).setText("年会");
        ((Toolbar) rename.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.toolbar_create_bill_multi_chat_finish, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The room address uses a nanoTime suffix so no existing room matches and the rename
        // fails.
        assertEquals("修改群聊名称失败", ShadowToast.getTextOfLatestToast());
        assertFalse(rename.isFinishing());
        assertEquals("月会", text(a.findViewById(R.id.tv_bill_multi_details_roomname)));

        // a details screen that was left is off the bus
        BillMultiDetailsActivity left = Robolectric.buildActivity(BillMultiDetailsActivity.class, a.getIntent()).setup().destroy().get();
        // Destroying unregisters the screen, so later posts on the bus don't reach a finished
        // screen.
        assertFalse(EventBus.getDefault().isRegistered(left));
    }
}
