package cn.jalnerex.qqtels.activity.billmulti;

import static cn.jalnerex.qqtels.activity.billmulti.ImTestSupport.contact;
import static cn.jalnerex.qqtels.activity.billmulti.ImTestSupport.jid;
import static cn.jalnerex.qqtels.activity.billmulti.ImTestSupport.row;
import static cn.jalnerex.qqtels.activity.billmulti.ImTestSupport.text;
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

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import cn.jalnerex.qqtels.AppTestBase;
import cn.jalnerex.qqtels.R;
import cn.jalnerex.qqtels.constant.APIPath;
import cn.jalnerex.qqtels.smack.SmackManager;

/** BillMultiDetailsActivity and its rename screen, BillMultiUpdataRoomNameActivity. */
public class BillMultiDetailsActivityTest extends AppTestBase {

    @After
    public void signOut() {
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife's click debouncer enable clicks again
        ImTestSupport.signOut();
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T a = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return a;
    }

    private static String title(Activity details) {
        return text(details.getWindow().getDecorView(), R.id.tv_bill_multi_details_roomname);
    }

    @Test
    public void showsOwnersMembersAndTheAddCellAndRenamesTheRoom() throws Exception {
        String[] users = ImTestSupport.signInWithOthers(3);
        String room = SmackManager.getInstance().createChatRoom("周会", users[0], null,
                new ArrayList<>(Arrays.asList(contact(users[1]), contact(users[2]))), "PO20190601").getRoom();
        BillMultiDetailsActivity a = open(BillMultiDetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                BillMultiDetailsActivity.class).putExtra("jid", room).putExtra("roomname", "周会"));
        assertEquals("周会", title(a));
        RecyclerView rv = a.findViewById(R.id.rv_bill_multi_details_user_list);
        assertEquals(4, rv.getAdapter().getItemCount());
        int cell = R.id.tv_item_bill_multi_details_user_text;
        assertEquals(jid(users[0]), text(row(rv, 0), cell));
        assertEquals(new HashSet<>(Arrays.asList(users[1], users[2])), new HashSet<>(Arrays.asList(text(row(rv, 1), cell), text(row(rv, 2), cell))));
        assertEquals("+", text(row(rv, 3), cell));
        row(rv, 3).performClick();
        assertEquals(BillMultiContactActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        a.findViewById(R.id.rv_bill_multi_details_roomname_layout).performClick();
        BillMultiUpdataRoomNameActivity rename = open(BillMultiUpdataRoomNameActivity.class, shadowOf(a).getNextStartedActivity());
        Menu menu = ((Toolbar) rename.findViewById(R.id.toolbar)).getMenu();
        EditText name = rename.findViewById(R.id.et_bill_multi_updata_roomname);
        assertFalse(menu.findItem(R.id.toolbar_create_bill_multi_chat_finish).isEnabled());
        name.setText("   ");
        assertFalse(menu.performIdentifierAction(R.id.toolbar_create_bill_multi_chat_finish, 0));
        name.setText("月会");
        assertTrue(menu.performIdentifierAction(R.id.toolbar_create_bill_multi_chat_finish, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("月会", SmackManager.getInstance().getMultiUserChatManager().getRoomInfo(room).getName());
        assertEquals("月会", title(a));
        assertTrue(rename.isFinishing());

        // a room that is not on the server: the toast, the screen stays, the title too
        rename = open(BillMultiUpdataRoomNameActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                BillMultiUpdataRoomNameActivity.class).putExtra("jid", "none" + System.nanoTime() + "@" + APIPath.XMPP_MUC_SERVICE));
        ((EditText) rename.findViewById(R.id.et_bill_multi_updata_roomname)).setText("年会");
        ((Toolbar) rename.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.toolbar_create_bill_multi_chat_finish, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("修改群聊名称失败", ShadowToast.getTextOfLatestToast());
        assertFalse(rename.isFinishing());
        assertEquals("月会", title(a));
    }
}
