/*
 * Checks the supplier list: friends shown by group, a 20dp title space above each group's first
 * row, group names drawn by the item decoration, and a row tap that opens the details screen. The
 * test adds two groups to the shared Backend data for a new account and removes them in finally so
 * other tests do not see them.
 */
package cn.jalnerex.qqtels.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Backend;
import cn.jalnerex.qqtels.AppTestBase;
import cn.jalnerex.qqtels.R;

public class SupplierListActivityTest extends AppTestBase {

    /** The friends come grouped: a title above each group's first row, drawn by the decoration; a tap opens the details. */
    @Test
    public void showsEachGroupUnderItsTitleAndATapOpensTheDetails() throws Exception {
        // A new account number on each run keeps these groups apart from others; a nanoTime ending
        // in 1234567 gives 261234567.
        String els = "26" + System.nanoTime() % 10000000L;
        JSONArray groups = Backend.data().getJSONArray("groups");
        // The first group holds two friends and the second one, which makes three rows in all.
        JSONObject steel = JSON.parseObject("{'groupIdA':'1','groupIdAName':'钢材组','friends':['300001','300002']}");
        JSONObject customers = JSON.parseObject("{'groupIdA':'2','groupIdAName':'客户组','friends':['250000']}");
        steel.put("elsAccount", els);
        customers.put("elsAccount", els);
        groups.add(steel);
        groups.add(customers);
        try {
            signIn(els, "1001", "C");
            SupplierListActivity list = Robolectric.buildActivity(SupplierListActivity.class).setup().get();
            final RecyclerView tree = list.findViewById(R.id.lv_supplier_tree);
            // The list loads in the background, so the test waits for the adapter and all three
            // rows.
            waitFor(() -> tree.getAdapter() != null && tree.getChildCount() == 3);

            List<String> rows = new ArrayList<>();
            List<Integer> tops = new ArrayList<>();
            for (int i = 0; i < 3; i++) {
                View row = row(tree, i);
                rows.add(text(row.findViewById(R.id.tv_item_contact_chose_name)) + " " + text(row.findViewById(R.id.tv_item_contact_chose_number)));
                // The layout manager's top decoration height is the space the decoration reserves
                // above that row.
                tops.add(tree.getLayoutManager().getTopDecorationHeight(row));
            }
            assertEquals(Arrays.asList("华东钢材 300001", "顺达物流 300002", "金诺采购 250000"), rows);
            // room for a 20dp title above the first row of each group only
            int title = (int) (20 * list.getResources().getDisplayMetrics().density);
            assertEquals(Arrays.asList(title, 0, title), tops);

            // the decoration draws each group's name once
            final List<String> drawn = new ArrayList<>();
            // A canvas that only records the text given to drawText shows which titles the
            // decoration draws.
            tree.getItemDecorationAt(0).onDraw(new Canvas() {
                @Override
                public void drawText(String text, float x, float y, Paint paint) {
                    drawn.add(text);
                }
            }, tree, new RecyclerView.State());
            assertEquals(Arrays.asList("钢材组", "客户组"), drawn);

            // Row 1 is the second friend of the first group.
            row(tree, 1).findViewById(R.id.rv_item_bill_chose).performClick();
            Intent details = shadowOf(list).getNextStartedActivity();
            assertEquals(SupplierListDetailsActivity.class.getName(), details.getComponent().getClassName());
            assertEquals(els, details.getStringExtra("elsAccountNumber"));
            assertEquals("300002", details.getStringExtra("friendElsAccount"));
            assertEquals("顺达物流", details.getStringExtra("name"));
        } finally {
            // Removes the exact objects that were added, so the shared group list returns to its
            // earlier contents.
            groups.remove(steel);
            groups.remove(customers);
        }
    }
}
