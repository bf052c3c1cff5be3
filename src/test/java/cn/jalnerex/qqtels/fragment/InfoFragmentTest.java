/*
 * Checks the message list on the main screen's info tab. startMain from MainV2ActivityTest opens
 * the main screen as an account, loaded waits for the fragment's AsyncTask to finish, and rows are
 * read as their joined texts. The first test checks order, read state, the hidden title bar for a
 * message without sender, the dot on tab 1 and that a tap opens the message's web page. The second
 * starts with an empty account, adds a message to the backend and checks that stopping and
 * restarting the main screen loads it.
 */
package cn.jalnerex.qqtels.fragment;

import static cn.jalnerex.qqtels.activity.MainV2ActivityTest.fragment;
import static cn.jalnerex.qqtels.activity.MainV2ActivityTest.startMain;
import static cn.jalnerex.qqtels.activity.MainV2ActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.flyco.tablayout.CommonTabLayout;

import org.junit.After;
import org.junit.Test;

import backend.Backend;
import cn.jalnerex.qqtels.AppTestBase;
import cn.jalnerex.qqtels.R;
import cn.jalnerex.qqtels.activity.MainV2Activity;
import cn.jalnerex.qqtels.activity.MainV2ActivityTest;
import cn.jalnerex.qqtels.activity.QQTHtmlActivity;
import cn.jalnerex.qqtels.constant.APIPath;

public class InfoFragmentTest extends AppTestBase {

    @After
    public void closeMain() {
        MainV2ActivityTest.close();
    }

    private static RecyclerView loaded(MainV2Activity main) throws Exception {
        // Waits on the task's status rather than a row count, so an empty list also counts as
        // loaded.
        waitFor(() -> fragment(InfoFragment.class).activityTask.getStatus() == AsyncTask.Status.FINISHED);
        return main.findViewById(R.id.rv_info);
    }

    @Test
    public void rowsReadAndUnreadATapAndTheDot() throws Exception {
        MainV2Activity main = startMain("250000", "1001", "C");
        RecyclerView rv = loaded(main);
        assertEquals(3, rv.getAdapter().getItemCount()); // the sub-account's two and the one to the whole account, latest first
        View notice = row(rv, 0);
        assertTrue(texts(notice).startsWith(" 系统将于周日凌晨维护  ")); // no sender: no title bar
        assertEquals(View.GONE, notice.findViewById(R.id.rl_title).getVisibility());
        View read = row(rv, 1);
        assertTrue(texts(read).startsWith("顺达物流 已读 报价提醒 顺达物流已对询价单报价 XJ19060003 "));
        assertTrue(texts(row(rv, 2)).startsWith("华东钢材 未读 报价提醒 "));
        // The dot on tab 1 is visible while a row is unread.
        assertEquals(View.VISIBLE, ((CommonTabLayout) main.findViewById(R.id.commontab_main)).getMsgView(1).getVisibility());

        row(rv, 1).findViewById(R.id.ll_item_info).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(QQTHtmlActivity.class.getName(), page.getComponent().getClassName());
        // The URL joins HTML_IP, the enquiry detail route, the enquiry number shown on the row and
        // the account.
        assertEquals(APIPath.HTML_IP + "/index.html#/goodsEnquiryDetail?id=XJ19060003&elsAccount=250000", page.getStringExtra("url"));
    }

    @Test
    public void comingBackToTheMainScreenReloads() throws Exception {
        // A new account name each run, so no message is addressed to it and the list starts empty.
        String els = "info" + System.nanoTime();
        MainV2Activity main = startMain(els, "1001", "");
        RecyclerView rv = loaded(main);
        View dot = ((CommonTabLayout) main.findViewById(R.id.commontab_main)).getMsgView(1);
        assertEquals(0, rv.getAdapter().getItemCount());
        assertEquals(View.GONE, dot.getVisibility());

        // Addressed to the whole account: toElsSubAccount is empty.
        JSONObject m = JSONObject.parseObject("{'msgId':'info','toElsSubAccount':'','fromName':'info','msgTitle':'info','msgContent':'新消息',"
                + "'businessID':'','msgUrl':'/about.html','sendTime':1560045600000,'handleFlag':0}");
        m.put("toElsAccount", els);
        Backend.data().getJSONArray("messages").add(m);
        try {
            // The restart after stop triggers the reload; pause and stop come first because the
            // controller needs the lifecycle in order.
            MainV2ActivityTest.main.pause().stop().restart().start().resume();
            waitFor(() -> rv.getAdapter().getItemCount() == 1);
            assertTrue(texts(rv).contains("新消息"));
            assertEquals(View.VISIBLE, dot.getVisibility());
        } finally {
            // Removed in finally so the backend data is as before even when an assertion fails.
            Backend.data().getJSONArray("messages").remove(m);
        }
    }
}
