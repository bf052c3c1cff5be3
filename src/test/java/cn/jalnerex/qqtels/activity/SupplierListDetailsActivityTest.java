/*
 * Drives the supplier contact screen under Robolectric against the test backend. open signs in,
 * starts a Probe with the account, friend company and name as extras, and polls until the screen's
 * load reports success or failure through the Probe's counters. rows reads each laid-out list row
 * as name and number, and choose taps a row's button and then one popup option. The first test
 * adds a temporary contact with its own XMPP account to the backend data and checks the rows, the
 * dial intent and a chat in both directions. The second checks the default sub-account and a
 * failed load.
 */
package cn.jalnerex.qqtels.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;

import org.jivesoftware.smack.chat.Chat;
import org.jivesoftware.smack.chat.ChatManager;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import backend.Backend;
import cn.jalnerex.qqtels.R;
import cn.jalnerex.qqtels.smack.SmackManager;
import cn.jalnerex.qqtels.smack.XmppTestBase;
import cn.jalnerex.qqtels.widget.SelectPicPopWindow;

public class SupplierListDetailsActivityTest extends XmppTestBase {

    /** The screen under test, counting how its load ends. */
    public static class Probe extends SupplierListDetailsActivity {
        /**
         * Written by the overridden callbacks and polled by open through waitFor; volatile so a
         * poll from another thread sees each update.
         */
        volatile int failed;
        volatile int succeeded;

        @Override
        public void refreshFailed() {
            // Counted first, then the screen's own handling still runs, so the list and views
            // behave as in the unmodified screen.
            failed++;
            super.refreshFailed();
        }

        @Override
        public void refreshSuccess() {
            succeeded++;
            super.refreshSuccess();
        }
    }

    /** Opens the contacts of one friend company, as the supplier list does, and waits for the load to end. */
    private static Probe open(String friend, String name) throws Exception {
        // Signs in with the same account number the intent carries as elsAccountNumber.
        signIn("250000", "1001", "C");
        Intent intent = new Intent().putExtra("elsAccountNumber", "250000")
                .putExtra("friendElsAccount", friend).putExtra("name", name);
        final Probe probe = Robolectric.buildActivity(Probe.class, intent).setup().get();
        // The sum turns positive on the first callback, whichever way the load ended, so open also
        // returns for a company whose load fails.
        waitFor(() -> probe.failed + probe.succeeded > 0);
        return probe;
    }

    private static List<String> rows(ListView list) {
        // Runs pending main-thread work so the ListView has laid out its children; getChildAt only
        // reaches rows that were laid out, so this reads what is on screen rather than the
        // adapter.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Each entry is the name, one space and the number, e.g. a row named A with number
            // 300001_1001 gives "A 300001_1001".
            rows.add(text(row.findViewById(R.id.tv_item_contact_chose_name)) + " " + text(row.findViewById(R.id.tv_item_contact_chose_number)));
        }
        return rows;
    }

    /** Taps a row, picks an option in the popup; the popup closes and the window is no longer dimmed. */
    private static void choose(Probe probe, int row, int option) {
        ((ListView) probe.findViewById(R.id.lv_supplier_tree)).getChildAt(row).findViewById(R.id.rv_item_bill_chose).performClick();
        // The popup is kept in a private field, so it is read by reflection; the assertion shows
        // the row tap opened it.
        SelectPicPopWindow popup = ReflectionHelpers.getField(probe, "mSelectPicPopWindow");
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(option).performClick();
        // Idle so the dismissal and its listener have run before checking the window alpha is back
        // to 1.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(popup.isShowing());
        assertEquals(1f, probe.getWindow().getAttributes().alpha, 0f);
    }

    /** Lists the company's contacts under its name; "chat" asks, then chats with the contact; "dial" opens the dialler. */
    @Test
    public void showsTheCompanysContactsAndChatsOrDials() throws Exception {
        // nanoTime makes the sub-account new on every run, so createAccount gets a name no earlier
        // run used.
        String sub = "t" + System.nanoTime(); // a contact with an XMPP account, for the length of this test
        SmackManager.getInstance().createAccount("300001_" + sub, "钱八", PASSWORD);
        JSONObject contact = new JSONObject();
        contact.put("elsAccount", "300001");
        contact.put("elsSubAccount", sub);
        contact.put("name", "钱八");
        // Added before open so the load returns a third contact, and removed right after the load
        // so other tests see the backend data as before.
        Backend.data().getJSONArray("accounts").add(contact);
        Probe probe = open("300001", "华东钢材");
        Backend.data().getJSONArray("accounts").remove(contact);
        assertEquals("华东钢材", text(probe.findViewById(R.id.toolbarTitle)));
        // The new contact comes last, after the two existing ones, with its sub-account after the
        // underscore.
        assertEquals(Arrays.asList("赵六 300001_1001", "钱七 300001_1002", "钱八 300001_" + sub), rows(probe.findViewById(R.id.lv_supplier_tree)));

        // On the second row the tv_from_album option starts the dialler with that contact's phone
        // number.
        choose(probe, 1, R.id.tv_from_album);
        Intent dial = shadowOf(probe).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000002", dial.getDataString());

        // On the third row the tv_photograph option shows a confirmation dialog instead of
        // starting the chat at once.
        choose(probe, 2, R.id.tv_photograph);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        ((AlertDialog) prompt).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idle so the positive button's handler has started ChatActivity before the next started
        // intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(probe).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("钱八", intent.getStringExtra("name"));

        // The app user signs in before ChatActivity is built from the intent the list screen
        // produced.
        signInApp();
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        BlockingQueue<Chat> chats = new LinkedBlockingQueue<>();
        BlockingQueue<String> got = new LinkedBlockingQueue<>();
        // Listens on the contact's own connection: each chat the app opens is queued before its
        // message listener is added, so a received body also means a queued chat.
        ChatManager.getInstanceFor(peer("300001_" + sub)).addChatListener((c, local) -> {
            chats.add(c);
            c.addMessageListener((c2, m) -> got.add(m.getBody()));
        });
        ((EditText) chat.findViewById(R.id.keyboard_input_editText)).setText("明天能发货吗");
        chat.findViewById(R.id.keyboard_sendText_button).performClick();
        // poll waits up to 10 seconds and returns null on timeout, which fails the comparison.
        assertEquals("明天能发货吗", got.poll(10, TimeUnit.SECONDS));
        // take cannot block here, since the chat that delivered the message above is already
        // queued.
        chats.take().sendMessage(message("可以", "钱八", null));
        RecyclerView rv = chat.findViewById(R.id.rv_chat_message);
        // Two items: the sent message at 0 and the reply at 1.
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals("可以", text(row(rv, 1).findViewById(R.id.tv_chat_message_content)));
    }

    /** A contact without a sub-account shows as _1001; an unknown company's answer fails the load and lists nothing. */
    @Test
    public void noSubAccountMeans1001AndABadAnswerFailsTheRefresh() throws Exception {
        // This company's contact has no sub-account in the backend data, and the screen shows 1001
        // in its place.
        Probe probe = open("300002", "顺达物流");
        assertEquals(Collections.singletonList("孙八 300002_1001"), rows(probe.findViewById(R.id.lv_supplier_tree)));

        // 999999 is not a company in the backend data: refreshFailed runs once, refreshSuccess
        // never, and the list never gets an adapter.
        probe = open("999999", "无");
        assertEquals(1, probe.failed);
        assertEquals(0, probe.succeeded);
        assertNull(((ListView) probe.findViewById(R.id.lv_supplier_tree)).getAdapter());
    }
}
