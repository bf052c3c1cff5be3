/*
 * Tests the main screen and offers static helpers that other tests reuse. startMain signs in,
 * fetches the user bean from the login service and opens the screen with the same three extras the
 * login screen passes, keeping its controller in the static main field. fragment and texts look
 * into that shared screen, and close tears it down. Both @After and every startMain call close, so
 * at most one main screen is held between tests. The tests cover the three tabs, tab switching by
 * EventBus integer events, the messages dot and the XMPP login made from the extras.
 */
package cn.jalnerex.qqtels.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.flyco.tablayout.CommonTabLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import cn.jalnerex.qqtels.AppTestBase;
import cn.jalnerex.qqtels.R;
import cn.jalnerex.qqtels.app.App;
import cn.jalnerex.qqtels.bean.ElsUserBean;
import cn.jalnerex.qqtels.bean.RedMesEevent;
import cn.jalnerex.qqtels.constant.APIPath;
import cn.jalnerex.qqtels.fragment.InfoFragment;
import cn.jalnerex.qqtels.smack.SmackManager;
import cn.jalnerex.qqtels.utils.HttpUtils;

public class MainV2ActivityTest extends AppTestBase {

    /**
     * Read by fragment and close; null while no main screen is open.
     */
    public static ActivityController<MainV2Activity> main;

    /** Signs in as the login screen does (token, user bean, identity) and opens the main screen with its extras. */
    public static MainV2Activity startMain(String els, String sub, String identity) throws Exception {
        // Any earlier screen is torn down first, so only one controller is ever held.
        close();
        signIn(els, sub, identity);
        JSONObject q = new JSONObject();
        q.put("elsAccount", els);
        q.put("elsSubAccount", sub);
        q.put("elsSubAccountPassword", "123456");
        // Every call logs in with the fixed password 123456, so the account must have that
        // password in the backend data.
        App.elsUserBean = JSON.parseObject(HttpUtils.post(APIPath.SERVER_IP + APIPath.USER_LOGIN, q.toJSONString()), ElsUserBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainV2Activity.class)
                .putExtra("number", els).putExtra("numberSub", sub).putExtra("numberPwd", "123456");
        main = Robolectric.buildActivity(MainV2Activity.class, intent).setup();
        return main.get();
    }

    /** The main screen's tab fragment of this type. */
    public static <T> T fragment(Class<T> type) {
        // Returns the first added fragment that is an instance of the type, subclasses included,
        // or null when there is none.
        for (Fragment f : main.get().getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        return null;
    }

    /** The texts of the visible TextViews under a view, each followed by a space. */
    public static String texts(View v) {
        // Both INVISIBLE and GONE views yield an empty string, and their children are skipped.
        if (v.getVisibility() != View.VISIBLE) return "";
        if (v instanceof TextView) return ((TextView) v).getText() + " ";
        StringBuilder s = new StringBuilder();
        // The loop condition checks instanceof on every pass, so a view that is neither a TextView
        // nor a ViewGroup yields an empty string. For a group holding TextViews "A", a gone "B"
        // and "C", the result is "A C ".
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) s.append(texts(((ViewGroup) v).getChildAt(i)));
        return s.toString();
    }

    @After
    public void closeMain() {
        close();
    }

    public static void close() {
        // Runs the lifecycle down to destroy so the activity's teardown has happened before the
        // next test.
        if (main != null) main.pause().stop().destroy();
        main = null;
    }

    @Test
    public void threeTabsTheTabEventAndTheDot() throws Exception {
        MainV2Activity activity = startMain("300001", "1002", "VC"); // no messages: the dot stays off
        CommonTabLayout tabs = activity.findViewById(R.id.commontab_main);
        ViewPager pager = activity.findViewById(R.id.viewpager_main);
        assertEquals(3, tabs.getTabCount());
        assertEquals(3, pager.getAdapter().getCount());
        String[] titles = {"首页", "消息", "我的"};
        for (int i = 0; i < 3; i++) assertEquals(titles[i], text(tabs.getTitleView(i)));

        // Integer events pick the pager page: 1 moves to the messages tab.
        EventBus.getDefault().post(1);
        assertEquals(1, pager.getCurrentItem());
        EventBus.getDefault().post(2); // only the home and messages tabs are switched to
        assertEquals(1, pager.getCurrentItem());
        EventBus.getDefault().post(0);
        assertEquals(0, pager.getCurrentItem());

        View dot = tabs.getMsgView(1);
        InfoFragment info = fragment(InfoFragment.class);
        // The fragment's task can change the dot when it ends, so the dot checks wait until it has
        // finished.
        waitFor(() -> info.activityTask != null && info.activityTask.getStatus() == AsyncTask.Status.FINISHED);
        assertEquals(View.GONE, dot.getVisibility());
        EventBus.getDefault().post(new RedMesEevent(false));
        assertEquals(View.GONE, dot.getVisibility());
        EventBus.getDefault().post(new RedMesEevent(true));
        assertEquals(View.VISIBLE, dot.getVisibility());
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick(); // opening the messages tab clears it
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.GONE, dot.getVisibility());
    }

    @Test
    public void logsIntoXmppWithTheExtras() throws Exception {
        // nanoTime makes a new account name on each run, so createAccount does not collide with an
        // earlier user.
        String number = "main" + System.nanoTime();
        SmackManager.getInstance().createAccount(number + "_1", "main", "123456");
        startMain(number, "1", "");
        // The XMPP user name is the account and sub-account joined by an underscore, so the
        // connected JID starts with number_1@.
        waitFor(() -> SmackManager.getInstance().mConnection != null && SmackManager.getInstance().mConnection.isAuthenticated()
                && SmackManager.getInstance().mConnection.getUser().startsWith(number + "_1@"));
    }
}
