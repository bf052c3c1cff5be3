/*
 * Checks both bill pickers against the test backend. Each test opens a picker, waits until its
 * RecyclerView holds the row count computed from Backend.data(), checks a row label and, in the
 * pick tests, registers this object on EventBus so onBill records the Bill that a tapped row
 * posts. The V2 picker's rows depend on the station set in App.elsUserBean: purchase lists the
 * account's own enquiries, sale the ones it is invited to. The older picker lists at most 20
 * bills. The @After unregisters so Bills posted by later tests don't reach this object.
 */
package cn.jalnerex.qqtels.activity.billmulti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import cn.jalnerex.qqtels.AppTestBase;
import cn.jalnerex.qqtels.R;
import cn.jalnerex.qqtels.app.App;
import cn.jalnerex.qqtels.bean.Bill;
import cn.jalnerex.qqtels.bean.ElsUserBean;

/** Both bill pickers: BillChoseV2Activity (enquiries) and the older BillChoseActivity (bills). */
public class BillChoseActivityTest extends AppTestBase {
    /**
     * Set by onBill when a tapped row posts; null until then.
     */
    private Bill chosen;

    @Subscribe
    public void onBill(Bill bill) {
        chosen = bill;
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    private static RecyclerView loaded(RecyclerView list, int rows) throws Exception {
        // Waits for the item count, then advances the main looper 100 ms so the rows are laid out
        // and row() can reach them.
        waitFor(() -> list.getAdapter().getItemCount() == rows);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list;
    }

    /** Opens the enquiry picker as this account and waits for its rows. */
    private BillChoseV2Activity openV2(String els, String sub, String station, int rows) throws Exception {
        signIn(els, sub, "C");
        // The picker reads the user from the static App.elsUserBean, so a fresh one is set for
        // each open; its station chooses which enquiries are listed.
        App.elsUserBean = new ElsUserBean();
        App.elsUserBean.setElsAccount(els);
        App.elsUserBean.setElsSubAccount(sub);
        App.elsUserBean.setStation(station);
        BillChoseV2Activity a = Robolectric.buildActivity(BillChoseV2Activity.class).setup().get();
        loaded(list(a), rows);
        return a;
    }

    /** The RecyclerView in the XRecyclerView (after the refresh circle). */
    private static RecyclerView list(Activity a) {
        // A layout with a different child order makes this cast fail.
        return (RecyclerView) ((ViewGroup) a.findViewById(R.id.xrecycleview)).getChildAt(1);
    }

    /** The enquiry numbers of this account's own enquiries (purchase) or of those it is invited to, drafts aside. */
    private static List<String> enquiries(boolean purchase, String els) {
        List<String> numbers = new ArrayList<>();
        for (Object o : Backend.data().getJSONArray("enquiries")) {
            JSONObject e = (JSONObject) o;
            // Purchase keeps enquiries created by the account; otherwise keeps those whose
            // suppliers object has the account as a key and whose enquiryStatus is not "0". The
            // tests compare by index, so the picker must list in this array's order.
            if (purchase ? els.equals(e.getString("elsAccount")) : e.getJSONObject("suppliers").containsKey(els) && !"0".equals(e.getString("enquiryStatus"))) {
                numbers.add(e.getString("enquiryNumber"));
            }
        }
        return numbers;
    }

    @Test
    public void v2ListsTheEnquiriesAndPostsTheChosenNumber() throws Exception {
        List<String> own = enquiries(true, "250000");
        // Expected row count is the number of the account's own enquiries.
        BillChoseV2Activity a = openV2("250000", "1001", "purchase", own.size());
        assertEquals("单号：" + own.get(0), text(row(list(a), 0).findViewById(R.id.tv_item_bill_chose)));
        // Registered after loading and just before the tap, so only the tapped row's post is
        // recorded.
        EventBus.getDefault().register(this);
        row(list(a), 1).performClick();
        assertEquals(own.get(1), chosen.getNo());
        assertTrue(a.isFinishing());
    }

    @Test
    public void v2ForAnotherStationListsTheEnquiriesItIsInvitedTo() throws Exception {
        List<String> invited = enquiries(false, "300002");
        // An empty sub-account and the sale station select the enquiries this account is invited
        // to.
        BillChoseV2Activity a = openV2("300002", "", "sale", invited.size());
        assertEquals("单号：" + invited.get(0), text(row(list(a), 0).findViewById(R.id.tv_item_bill_chose)));
    }

    @Test
    public void v1ListsTheBillsAndPostsTheChosenOrderId() throws Exception {
        BillChoseActivity a = Robolectric.buildActivity(BillChoseActivity.class).setup().get();
        // The older picker shows at most 20 bills: with 35 bills in the backend it waits for 20
        // rows, with 5 for 5.
        RecyclerView list = loaded((RecyclerView) a.findViewById(R.id.rv_bill_chose), Math.min(20, Backend.data().getJSONArray("bills").size()));
        // The second bill's orderId, expected on row 1.
        String second = Backend.data().getJSONArray("bills").getJSONObject(1).getString("orderId");
        assertEquals("单号：" + second, text(row(list, 1).findViewById(R.id.tv_item_bill_chose)));
        EventBus.getDefault().register(this);
        row(list, 1).performClick();
        assertEquals(second, chosen.getNo());
        assertTrue(a.isFinishing());
    }
}
