/*
 * Tests the home list on the main screen. Each page adds 20 rows under one header row (21, 41,
 * then 46 for 45 enquiries). Scrolling to the end loads the next page, a pull from the top reloads
 * page 1, and a short page or a full last page stops loading. The tests also cover load failures,
 * row taps and the shortcut grid, whose items depend on account, sub-account and identity. Each
 * test signs in through MainV2ActivityTest's helpers, which start the main screen, and closes it
 * afterwards. The fragment's current activityTask shows whether a new load started.
 */
package cn.jalnerex.qqtels.activity;

import static cn.jalnerex.qqtels.activity.MainV2ActivityTest.fragment;
import static cn.jalnerex.qqtels.activity.MainV2ActivityTest.startMain;
import static cn.jalnerex.qqtels.activity.MainV2ActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import cn.jalnerex.qqtels.AppTestBase;
import cn.jalnerex.qqtels.R;
import cn.jalnerex.qqtels.app.App;
import cn.jalnerex.qqtels.constant.APIPath;

public class HomeActivityTest extends AppTestBase {

    /**
     * The home list of the main screen opened last.
     */
    private RecyclerView rv;

    @After
    public void closeMain() {
        // Closing after each test lets the next startMain begin fresh.
        MainV2ActivityTest.close();
    }

    private void openHome(String els, String sub, String identity) throws Exception {
        rv = startMain(els, sub, identity).findViewById(R.id.rv_home);
        // The first load is over once the fragment's task reports FINISHED.
        waitFor(() -> fragment(HomeActivity.class).activityTask.getStatus() == AsyncTask.Status.FINISHED);
    }

    private void pull() throws Exception {
        rv.scrollToPosition(0);
        // An always-true condition idles the main looper once, so the scroll to the top takes
        // effect before the drag.
        waitFor(() -> true);
        long t = SystemClock.uptimeMillis();
        // A synthetic drag of 190 px downward at x = 100, over 100 ms, sent to the list.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 200, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 200, 0));
    }

    private static String opened() {
        // The main screen must have started the HTML page screen; its "url" extra is returned for
        // comparison.
        Intent next = shadowOf(MainV2ActivityTest.main.get()).getNextStartedActivity();
        assertEquals(QQTHtmlActivity.class.getName(), next.getComponent().getClassName());
        return next.getStringExtra("url");
    }

    @Test
    public void pagesLoadMoreLastPageAndPullToRefresh() throws Exception {
        openHome("250000", "1001", "C"); // 45 enquiries of a purchase account
        // 21 = 1 header + 20 rows of page 1.
        assertEquals(21, rv.getAdapter().getItemCount()); // the header and page 1
        assertTrue(texts(row(rv, 1)).contains("询价单号：XJ19060001"));
        assertTrue(texts(row(rv, 1)).contains("物价条目：2 供应商：1 已报价：1"));

        // A scroll far past the end lands on the last row, which triggers the next page.
        rv.scrollBy(0, 100000); // the end of the list loads page 2
        waitFor(() -> rv.getAdapter().getItemCount() == 41);
        assertTrue(texts(row(rv, 21)).contains("询价单号：XJ19060021"));

        rv.scrollBy(0, 100000); // the last page holds the 5 rows that remain, then loading stops
        // 46 = 1 + 45, so the last page brings only the 5 rows left.
        waitFor(() -> rv.getAdapter().getItemCount() == 46);
        assertTrue(texts(row(rv, 41)).contains("询价单号：XJ19060041"));
        assertTrue(texts(row(rv, 45)).contains("询价单号：XJ19060045"));
        Object last = fragment(HomeActivity.class).activityTask;
        rv.scrollBy(0, 100000);
        // The same task object after another end scroll proves no further request was started.
        assertSame(last, fragment(HomeActivity.class).activityTask);

        pull(); // starts again at page 1, and loading is back on
        assertNotSame(last, fragment(HomeActivity.class).activityTask);
        // Back to 21: the refresh replaces the list instead of appending to it.
        waitFor(() -> rv.getAdapter().getItemCount() == 21);
        rv.scrollBy(0, 100000);
        waitFor(() -> rv.getAdapter().getItemCount() == 41);
    }

    @Test
    public void aFullLastPageLoadsThenStops() throws Exception {
        // Clones the first account under a new number and copies the first 40 enquiries to it,
        // keeping their numbers, with empty supplier objects.
        JSONObject account = (JSONObject) Backend.data().getJSONArray("accounts").getJSONObject(0).clone();
        account.put("elsAccount", "250040"); // a purchase account with 40 enquiries
        Backend.data().getJSONArray("accounts").add(account);
        for (int i = 0; i < 40; i++) {
            JSONObject e = (JSONObject) Backend.data().getJSONArray("enquiries").getJSONObject(i).clone();
            e.put("elsAccount", "250040");
            e.put("suppliers", new JSONObject());
            Backend.data().getJSONArray("enquiries").add(e);
        }
        openHome("250040", "1001", "C");
        rv.scrollBy(0, 100000);
        // 40 rows fill pages 1 and 2 exactly, giving 41 with the header.
        waitFor(() -> rv.getAdapter().getItemCount() == 41);
        assertTrue(texts(row(rv, 40)).contains("询价单号：XJ19060040"));
        Object last = fragment(HomeActivity.class).activityTask;
        rv.scrollBy(0, 100000);
        assertSame(last, fragment(HomeActivity.class).activityTask);
        // The end is reached without the no-more-data toast.
        assertFalse(ShadowToast.showedToast("没有更多的数据了"));
    }

    @Test
    public void aFailedLoadToastsOnlyWithoutNetwork() throws Exception {
        openHome("250000", "1001", "C");
        // Every request now fails. While online the list keeps its 21 rows and shows no toast.
        App.USER_TOKEN = "expired"; // every request now fails
        pull();
        waitFor(() -> fragment(HomeActivity.class).activityTask.getStatus() == AsyncTask.Status.FINISHED);
        assertEquals(21, rv.getAdapter().getItemCount()); // the list stays
        assertFalse(ShadowToast.showedToast("加载失败，网络错误！"));

        // The same failure shows the toast only once the device reports no network.
        offline();
        pull();
        waitFor(() -> ShadowToast.showedToast("加载失败，网络错误！"));
    }

    @Test
    public void aFailedLoadMoreAsksForThatPageAgain() throws Exception {
        openHome("250000", "1001", "C");
        String token = App.USER_TOKEN;
        App.USER_TOKEN = "expired"; // page 2 fails
        rv.scrollBy(0, 100000);
        waitFor(() -> fragment(HomeActivity.class).activityTask.getStatus() == AsyncTask.Status.FINISHED);
        assertEquals(21, rv.getAdapter().getItemCount());
        App.USER_TOKEN = token;
        // Scrolling back 500 px and then to the end again re-triggers the end-of-list load.
        rv.scrollBy(0, -500);
        rv.scrollBy(0, 100000);
        waitFor(() -> rv.getAdapter().getItemCount() == 41);
        // Row 21 holds XJ19060021, so the retry asked for page 2 again and did not skip to page 3.
        assertTrue(texts(row(rv, 21)).contains("询价单号：XJ19060021"));
    }

    @Test
    public void aTapOpensTheEnquiryPage() throws Exception {
        openHome("250000", "1001", "C");
        row(rv, 1).findViewById(R.id.ll_item_home).performClick();
        assertEquals(APIPath.HTML_IP + "/index.html#/goodsEnquiryDetail?id=XJ19060001&elsAccount=250000", opened());

        // Supplier identity VC on account 300001. Its row shows the buyer, and the link uses the
        // buyer's account 250000 with the price page.
        openHome("300001", "1001", "VC"); // a supplier: the buyer's account, and its own quote status
        assertTrue(texts(row(rv, 1)).contains("客户名称：金诺采购"));
        assertTrue(texts(row(rv, 1)).contains("已报价"));
        row(rv, 1).findViewById(R.id.ll_item_home).performClick();
        assertEquals(APIPath.HTML_IP + "/index.html#/goodsPriceDetail?id=XJ19060001&elsAccount=250000", opened());
    }

    @Test
    public void theGridFollowsStationAndIdentity() throws Exception {
        assertEquals("采购询价 运费询价 入库 出库 总收发", grid("250000", "1001", "C"));
        // The same account with sub 1006 loses both enquiry items.
        assertEquals("入库 出库 总收发", grid("250000", "1006", "C")); // sub-account 1006 has no enquiry items
        assertEquals("采购报价 运费报价 供应商入库 供应商出库 外协入库 外协出库 供应商总收发 外协总收发", grid("300001", "1001", "VC"));
        // Empty sub and identity on 300002 give the enquiry-quote items plus the three plain store
        // items.
        assertEquals("采购报价 运费报价 入库 出库 总收发", grid("300002", "", ""));
        // Position 2 of the last grid opened (300002) is 入库. It opens the MOA page for entering
        // stock.
        row(row(rv, 0).findViewById(R.id.main_grid_layout), 2).performClick();
        assertEquals(APIPath.MOA_HTML_IP + "supplier/enterStore", opened());
    }

    private String grid(String els, String sub, String identity) throws Exception {
        openHome(els, sub, identity);
        // The grid's visible texts, joined by the helper and trimmed.
        return texts(row(rv, 0).findViewById(R.id.main_grid_layout)).trim();
    }
}
