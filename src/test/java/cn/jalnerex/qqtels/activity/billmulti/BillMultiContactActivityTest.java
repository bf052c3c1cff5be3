/*
 * Checks the multi-contact picker. It lists the signed-in account's own people, then the companies
 * in the account's groups, checks the rows matching the beans passed as Contacts_Selected and, on
 * the toolbar's finish item, posts the checked contacts as an InteriorRelation2Bean array on
 * EventBus and finishes. The first test rebuilds the expected names from Backend.data(), checks
 * each row's name, checkbox and the section title space above it, records the titles drawn by
 * intercepting Canvas.drawText, then changes the checks and compares the posted names. The second
 * shows that when the contact request fails, the preselection itself is posted.
 */
package cn.jalnerex.qqtels.activity.billmulti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.widget.CheckBox;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import backend.Backend;
import cn.jalnerex.qqtels.AppTestBase;
import cn.jalnerex.qqtels.R;
import cn.jalnerex.qqtels.bean.InteriorRelation2Bean;

@Config(qualifiers = "h1000dp") // all rows on screen
public class BillMultiContactActivityTest extends AppTestBase {
    /**
     * The last array posted while registered; read after the finish action.
     */
    private InteriorRelation2Bean[] posted;

    @Subscribe
    public void onContacts(InteriorRelation2Bean[] contacts) {
        posted = contacts;
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void innerThenOuterContactsPreselectedCheckedAndFinishPostsTheChecked() throws Exception {
        signIn("250000", "1001", "C");
        // expected rows: the account's people (the backend's id is the place in "accounts"), then its groups' companies
        List<String> names = new ArrayList<>();
        JSONArray accounts = Backend.data().getJSONArray("accounts");
        InteriorRelation2Bean before = new InteriorRelation2Bean();
        // Example: if indexes 0 and 3 of accounts belong to 250000, names gets two entries and
        // before gets id "4".
        for (int i = 0; i < accounts.size(); i++) {
            if (!"250000".equals(accounts.getJSONObject(i).getString("elsAccount"))) continue;
            names.add(accounts.getJSONObject(i).getString("name"));
            if (names.size() == 2) before.setId(String.valueOf(i + 1)); // the second one was chosen before
        }
        // Number of inner rows; the first outer company row has this index.
        int inner = names.size();
        for (Object o : Backend.data().getJSONArray("groups")) {
            if (!"250000".equals(((JSONObject) o).getString("elsAccount"))) continue;
            for (Object f : ((JSONObject) o).getJSONArray("friends")) {
                // friends holds keys into the companies object; a row shows that company's short
                // name.
                names.add(Backend.data().getJSONObject("companies").getJSONObject((String) f).getString("companyShortName"));
            }
        }
        BillMultiContactActivity a = Robolectric.buildActivity(BillMultiContactActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BillMultiContactActivity.class)
                        .putParcelableArrayListExtra("Contacts_Selected", new ArrayList<>(Arrays.asList(before)))).setup().get();
        RecyclerView rv = a.findViewById(R.id.rv_contact_chose_list_inside);
        // The adapter appears once the contact load has answered; 100 ms of looper time then lays
        // out the rows.
        waitFor(() -> rv.getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        assertEquals(names.size(), rv.getAdapter().getItemCount());
        // 20dp in pixels at this screen's density, the height the decoration reserves above the
        // first row of a section.
        int title = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, a.getResources().getDisplayMetrics());
        for (int i = 0; i < names.size(); i++) {
            assertEquals(names.get(i), text(row(rv, i).findViewById(R.id.tv_item_contact_chose_name)));
            // Only row 1, the second inner contact whose id matches before, is checked.
            assertEquals(i == 1, ((CheckBox) row(rv, i).findViewById(R.id.cb_item_contact_chose_check)).isChecked());
            // a group's title takes the room above its first row: inner ones from row 0, outer ones after them
            assertEquals(i == 0 || i == inner ? title : 0, rv.getLayoutManager().getTopDecorationHeight(row(rv, i)));
        }
        final List<String> titles = new ArrayList<>();
        final List<Float> baselines = new ArrayList<>();
        // A Canvas whose drawText records the text and baseline y instead of drawing, so the
        // titles drawn by the decoration can be read back.
        rv.draw(new Canvas(Bitmap.createBitmap(rv.getWidth(), rv.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                titles.add(text);
                baselines.add(y);
            }
        });
        // The inner title appears twice: above its row and again as the title floating at the top.
        assertEquals(Arrays.asList("内部供应商", "外部供应商", "内部供应商"), titles); // above their rows, then the floating one
        // The outer title's baseline lies in the gap between the last inner row and the first
        // outer row.
        assertTrue(baselines.get(1) > row(rv, inner - 1).getBottom() && baselines.get(1) < row(rv, inner).getTop());

        // uncheck the preselected one, check the first inner and the first outer contact
        for (int i : new int[]{1, 0, inner}) row(rv, i).findViewById(R.id.cb_item_contact_chose_check).performClick();
        EventBus.getDefault().register(this);
        // The subscriber method runs on the posting thread, so posted is already set when
        // performIdentifierAction returns true.
        assertTrue(((Toolbar) a.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.toolbar_create_bill_multi_chat_finish, 0));
        HashSet<String> got = new HashSet<>();
        for (InteriorRelation2Bean c : posted) got.add(c.getName());
        // Compared as sets, so the order of the posted array does not matter.
        assertEquals(new HashSet<>(Arrays.asList(names.get(0), names.get(inner))), got);
        assertTrue(a.isFinishing());
    }

    @Test
    public void finishAfterTheListFailedPostsThePreselected() throws Exception {
        signIn("250000", "1001", "C");
        offline(); // the contact request fails
        InteriorRelation2Bean before = new InteriorRelation2Bean();
        // Same id as the first test's preselection; no rows are loaded to match it against.
        before.setId("2");
        BillMultiContactActivity a = Robolectric.buildActivity(BillMultiContactActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BillMultiContactActivity.class)
                        .putParcelableArrayListExtra("Contacts_Selected", new ArrayList<>(Arrays.asList(before)))).setup().get();
        EventBus.getDefault().register(this);
        assertTrue(((Toolbar) a.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.toolbar_create_bill_multi_chat_finish, 0));
        // Exactly the preselected bean comes back, with its id unchanged.
        assertEquals(1, posted.length);
        assertEquals("2", posted[0].getId());
        assertTrue(a.isFinishing());
    }
}
