package cn.jalnerex.qqtels.smack;

import static org.junit.Assert.assertTrue;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.iqregister.AccountManager;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.MultiUserChatManager;
import org.jivesoftware.smackx.xdata.Form;
import org.junit.After;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import cn.jalnerex.qqtels.AppTestBase;
import cn.jalnerex.qqtels.app.App;
import cn.jalnerex.qqtels.bean.InteriorRelation2Bean;
import cn.jalnerex.qqtels.bean.User;
import cn.jalnerex.qqtels.constant.APIPath;
import cn.jalnerex.qqtels.utils.LoginHelper;

/** Tests against the Prosody on APIPath's XMPP host: fresh accounts, plain Smack peers, sign-out after each test. */
public abstract class XmppTestBase extends AppTestBase {
    protected static final String PASSWORD = "secret";
    private final List<XMPPTCPConnection> mPeers = new ArrayList<>();

    private static XMPPTCPConnection connection(String resource) {
        // Port 5222 with security disabled means no TLS. This is why account creation needs the
        // override at 444.
        return new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder().setHost(APIPath.XMPP_HOST).setPort(5222)
                .setServiceName(APIPath.XMPP_DOMAIN).setResource(resource)
                .setSecurityMode(ConnectionConfiguration.SecurityMode.disabled).build());
    }

    /** Registers a new account <prefix><unique>_1001 and returns its user name. */
    protected static String newAccount(String prefix) throws Exception {
        // A unique name per run, in the els_sub form the app uses; signInApp splits it back.
        String name = prefix + System.nanoTime() + "_1001";
        XMPPTCPConnection connection = connection("reg");
        connection.connect();
        try {
            AccountManager accounts = AccountManager.getInstance(connection);
            accounts.sensitiveOperationOverInsecureConnection(true);
            accounts.createAccount(name, PASSWORD);
        } finally {
            // Disconnects in finally, so a failed registration still closes the socket.
            connection.disconnect();
        }
        return name;
    }

    /** Another client, signed in as the given account. */
    protected XMPPTCPConnection peer(String name) throws Exception {
        XMPPTCPConnection connection = connection("peer");
        // Added before connect, so signOut closes it even if connect or login throws.
        mPeers.add(connection);
        connection.connect();
        connection.login(name, PASSWORD);
        return connection;
    }

    /** Signs the app in as a new account the way LoginActivity and MainV2Activity do; returns the user name. */
    protected static String signInApp() throws Exception {
        String name = newAccount("me");
        // For example, "me123_1001" gives USER_ELS "me123" and USER_ELS_SUB "1001".
        App.USER_ELS = name.substring(0, name.length() - "_1001".length());
        App.USER_ELS_SUB = "1001";
        // Unique per test; it is also the app's room nickname.
        App.USER_COMPANY_NAME = "我的公司" + System.nanoTime();
        User user = new User(name, PASSWORD);
        user.setNickname(App.USER_COMPANY_NAME);
        LoginHelper.saveUser(user);
        assertTrue(SmackManager.getInstance().login(name, PASSWORD, RuntimeEnvironment.getApplication()).isSuccess());
        return name;
    }

    protected static String jid(String name) {
        return name + "@" + APIPath.XMPP_DOMAIN;
    }

    /** The contact the pickers hand over for an XMPP user "<els>_<sub>". */
    protected static InteriorRelation2Bean contact(String user) {
        InteriorRelation2Bean contact = new InteriorRelation2Bean();
        // Splits at the first '_': "bob5_1001" gives "bob5" and "1001", and "carol7_" gives
        // "carol7" and "". The user must contain '_', or substring(0, -1) throws.
        contact.setElsAccount(user.substring(0, user.indexOf('_')));
        contact.setElsSubAccount(user.substring(user.indexOf('_') + 1));
        return contact;
    }

    /** A room made by a peer, named by its configuration. */
    protected static MultiUserChat room(XMPPTCPConnection owner, String name) throws Exception {
        MultiUserChat room = MultiUserChatManager.getInstanceFor(owner)
                .getMultiUserChat("room" + System.nanoTime() + "@" + APIPath.XMPP_MUC_SERVICE);
        // A new MUC room stays locked to others until its owner submits a configuration form.
        room.create("owner");
        Form form = room.getConfigurationForm().createAnswerForm();
        form.setAnswer("muc#roomconfig_roomname", name);
        room.sendConfigurationForm(form);
        return room;
    }

    /** A text message carrying the app's <username/> and <roomname/> elements, written as raw XML. */
    protected static Message message(String body, final String nickname, final String roomName) {
        Message message = new Message();
        message.setBody(body);
        message.addExtension(element("username", nickname));
        if (roomName != null) message.addExtension(element("roomname", roomName));
        return message;
    }

    private static ExtensionElement element(final String name, final String text) {
        return new ExtensionElement() {
            public String getNamespace() { return "jabber:client"; }
            public String getElementName() { return name; }
            // No xmlns attribute is written, so the element appears as a bare <name>text</name> in
            // the stanza.
            public CharSequence toXML() { return "<" + name + ">" + text + "</" + name + ">"; }
        };
    }

    /** Signs the app out of XMPP as its logout does (listeners off, disconnect, no connection); closes the peers. */
    @After
    public void signOut() {
        SmackListenerManager.getInstance().destroy();
        SmackManager.getInstance().disconnect();
        // Nulling the field lets the next test start without a connection, as 344 expects.
        SmackManager.getInstance().mConnection = null;
        for (XMPPTCPConnection peer : mPeers) peer.disconnect();
    }
}
