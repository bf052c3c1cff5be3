/*
 * Checks the screen that creates a bill group chat. It takes a typed theme plus a Bill and an
 * array of contacts posted on EventBus, which the pickers would send, and its toolbar create item
 * either toasts the first missing field or creates a members-only persistent room and opens
 * ChatActivity. The first test follows the success path and reads the room back from the server.
 * The second, signed out, checks the toasts in field order, the contacts handed back to the picker
 * through a parcelled intent, the creation failure toast and that a destroyed screen leaves the
 * bus.
 */
package cn.jalnerex.qqtels.activity.billmulti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;

import org.greenrobot.eventbus.EventBus;
import org.jivesoftware.smackx.muc.Affiliate;
import org.jivesoftware.smackx.muc.MultiUserChatManager;
import org.jivesoftware.smackx.muc.RoomInfo;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import cn.jalnerex.qqtels.R;
import cn.jalnerex.qqtels.activity.ChatActivity;
import cn.jalnerex.qqtels.bean.Bill;
import cn.jalnerex.qqtels.bean.InteriorRelation2Bean;
import cn.jalnerex.qqtels.smack.SmackManager;
import cn.jalnerex.qqtels.smack.XmppTestBase;

public class CreateBillMultiChatActivityTest extends XmppTestBase {

    private static CreateBillMultiChatActivity open() {
        // Idle so work posted during setup is done before the test types or posts.
        CreateBillMultiChatActivity a = Robolectric.buildActivity(CreateBillMultiChatActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /** The toolbar's "创建" item, clicked as the toolbar delivers it. */
    private static void create(CreateBillMultiChatActivity a) {
        // Asserts the item was handled, then idles so toasts and started activities can be read.
        assertTrue(((Toolbar) a.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.toolbar_create_multi_chat_finish, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void themeBillAndContactsCreateTheRoomAndOpenIt() throws Exception {
        signInApp();
        String bob = newAccount("bob"), carol = newAccount("carol");
        CreateBillMultiChatActivity a = open();
        ((EditText) a.findViewById(R.id.et_im_createbill_multichat_theme)).setText("钢板交期");
        a.findViewById(R.id.ll_im_createbill_multichat_billchose).performClick(); // the bill row opens the picker, which posts its choice
        assertEquals(BillChoseV2Activity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Posted directly instead of going through the pickers; the screen, registered since
        // setup, keeps the Bill number and the contacts.
        EventBus.getDefault().post(new Bill("PO20190601"));
        EventBus.getDefault().post(new InteriorRelation2Bean[]{contact(bob), contact(carol)});
        // Idle before reading the views the handlers update.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("PO20190601", text(a.findViewById(R.id.tv_im_createbill_multichat_billchose_no)));
        assertEquals(2, ((RecyclerView) a.findViewById(R.id.rv_im_createbill_multichat_contact)).getAdapter().getItemCount());

        create(a);
        Intent chat = shadowOf(a).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("钢板交期", chat.getStringExtra("name"));
        // The screen finishes once the chat is opened.
        assertTrue(a.isFinishing());

        String room = chat.getStringExtra("jid");
        MultiUserChatManager server = SmackManager.getInstance().getMultiUserChatManager();
        Set<String> members = new HashSet<>();
        // The server lists only the two invited accounts as members; the creator is not among
        // them.
        for (Affiliate m : server.getMultiUserChat(room).getMembers()) members.add(m.getJid());
        assertEquals(new HashSet<>(Arrays.asList(jid(bob), jid(carol))), members);
        RoomInfo info = server.getRoomInfo(room);
        assertEquals("钢板交期", info.getName());
        // The bill number is kept as the room's description.
        assertEquals("PO20190601", info.getDescription());
        assertTrue(info.isMembersOnly() && info.isPersistent());
    }

    @Test
    public void eachMissingFieldToastsItsMessage() {
        signOut(); // not signed in to XMPP: creating fails
        CreateBillMultiChatActivity a = open();
        create(a);
        // Fields are checked as theme, bill, then contacts; after each create the latest toast
        // names the first field still missing.
        assertEquals("会话主题不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.et_im_createbill_multichat_theme)).setText("钢板交期");
        create(a);
        assertEquals("会话单据不能为空", ShadowToast.getTextOfLatestToast());
        EventBus.getDefault().post(new Bill("PO20190601"));
        create(a);
        assertEquals("参与人员不能为空", ShadowToast.getTextOfLatestToast());
        // None of the refused creates started an activity.
        assertNull(shadowOf(a).getNextStartedActivity());

        // the chosen contacts go back to the picker checked
        InteriorRelation2Bean chosen = contact("250000_1002");
        // The id is what the picker matches against its rows to check one.
        chosen.setId("2");
        EventBus.getDefault().post(new InteriorRelation2Bean[]{chosen});
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.ll_im_createbill_multichat_contact).performClick();
        Intent picker = shadowOf(a).getNextStartedActivity();
        assertEquals(BillMultiContactActivity.class.getName(), picker.getComponent().getClassName());
        Parcel parcel = Parcel.obtain(); // as it travels to the picker
        picker.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        picker = Intent.CREATOR.createFromParcel(parcel);
        // The extras must get the bean's class loader before the Parcelable list can be read back.
        picker.setExtrasClassLoader(InteriorRelation2Bean.class.getClassLoader());
        List<InteriorRelation2Bean> passed = picker.getExtras().getParcelableArrayList("Contacts_Selected");
        assertEquals("2", passed.get(0).getId());
        // Both the id and the account parts survive the parcel round trip.
        assertEquals("250000_1002", passed.get(0).getElsAccount() + "_" + passed.get(0).getElsSubAccount());

        create(a);
        // With every field filled but no XMPP sign-in, creating fails with this string and the
        // screen stays open.
        assertEquals(a.getString(R.string.text_create_multi_chat_failure), ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());

        // a screen that was left is off the bus
        assertFalse(EventBus.getDefault().isRegistered(Robolectric.buildActivity(CreateBillMultiChatActivity.class).setup().destroy().get()));
    }
}
