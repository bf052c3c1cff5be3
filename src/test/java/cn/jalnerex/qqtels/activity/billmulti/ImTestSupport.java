package cn.jalnerex.qqtels.activity.billmulti;

import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.robolectric.RuntimeEnvironment;

import cn.jalnerex.qqtels.app.App;
import cn.jalnerex.qqtels.bean.InteriorRelation2Bean;
import cn.jalnerex.qqtels.bean.User;
import cn.jalnerex.qqtels.constant.APIPath;
import cn.jalnerex.qqtels.smack.SmackListenerManager;
import cn.jalnerex.qqtels.smack.SmackManager;
import cn.jalnerex.qqtels.utils.LoginHelper;

/** For the bill chat tests: XMPP accounts on Prosody (new names each run, registered through SmackManager) and list rows. */
public final class ImTestSupport {
    public static final String PASSWORD = "pw";

    /** Registers n accounts "<els>_1001" (nicknames nick0, nick1...) and signs the first in as the app does. */
    public static String[] signInWithOthers(int n) throws Exception {
        String[] users = new String[n];
        String base = "6" + System.nanoTime() % 1000000000L;
        for (int i = 0; i < n; i++) {
            users[i] = base + i + "_1001";
            SmackManager.getInstance().createAccount(users[i], "nick" + i, PASSWORD);
        }
        App.USER_ELS = base + 0; // as the login screen sets them
        App.USER_ELS_SUB = "1001";
        App.USER_COMPANY_NAME = "nick0";
        User me = new User(users[0], PASSWORD);
        me.setNickname(App.USER_COMPANY_NAME);
        LoginHelper.saveUser(me);
        assertTrue(SmackManager.getInstance().login(users[0], PASSWORD, RuntimeEnvironment.getApplication()).isSuccess());
        return users;
    }

    /** The contact the pickers hand over for an XMPP user "<els>_<sub>". */
    public static InteriorRelation2Bean contact(String user) {
        InteriorRelation2Bean c = new InteriorRelation2Bean();
        c.setElsAccount(user.split("_")[0]);
        c.setElsSubAccount(user.split("_")[1]);
        c.setName("name " + user);
        return c;
    }

    /** Another client (not the app) signed in as this user. */
    public static XMPPTCPConnection client(String user) throws Exception {
        XMPPTCPConnection c = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder().setHost(APIPath.XMPP_HOST).setPort(5222)
                .setServiceName(APIPath.XMPP_DOMAIN).setSecurityMode(ConnectionConfiguration.SecurityMode.disabled).setResource("other").build());
        c.connect();
        c.login(user, PASSWORD);
        return c;
    }

    public static String jid(String user) {
        return user + "@" + APIPath.XMPP_DOMAIN;
    }

    /** Signs the app out of XMPP as its logout does: listeners off, disconnect, no connection. */
    public static void signOut() {
        SmackListenerManager.getInstance().destroy();
        SmackManager.getInstance().disconnect();
        SmackManager.getInstance().mConnection = null;
    }

    public static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
