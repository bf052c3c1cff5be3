/*
 * Holds the app's single XMPP connection and performs login, account, roster and group chat
 * operations over it. login reuses or creates a connection to APIPath.XMPP_HOST on port 5222 and
 * attaches the global listeners through SmackListenerManager before authenticating. close tears
 * the listeners and the connection down together. The roster and room methods work on mConnection
 * as login left it, while createAccount opens and closes its own short-lived connection. Only
 * login is synchronized.
 */
package cn.jalnerex.qqtels.smack;

import android.content.Context;

import cn.jalnerex.qqtels.bean.CommandContacts;
import cn.jalnerex.qqtels.bean.InteriorRelation2Bean;
import cn.jalnerex.qqtels.bean.LoginResult;
import cn.jalnerex.qqtels.bean.User;
import cn.jalnerex.qqtels.constant.APIPath;
import cn.jalnerex.qqtels.iq.JoinUserPacket;
import cn.jalnerex.qqtels.utils.LoginHelper;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.SASLAuthentication;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.roster.Roster;
import org.jivesoftware.smack.roster.RosterEntry;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.iqregister.AccountManager;
import org.jivesoftware.smackx.muc.Affiliate;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.MultiUserChatManager;
import org.jivesoftware.smackx.muc.packet.MUCAdmin;
import org.jivesoftware.smackx.xdata.Form;

/**
 * XMPP连接: 登录、注册、好友与群聊. 服务器地址与域名来自APIPath
 */
public class SmackManager {
    private static final int PORT = 5222;
    private static final String RESOURCE = "qqt";
    private static volatile SmackManager sInstance;

    /**
     * Written by login and close and read by SmackListenerManager. It is null after close, so a
     * failed login leaves it null.
     */
    public XMPPTCPConnection mConnection;

    private SmackManager() {
        // 只在服务器提供THIRD-AUTH时使用
        SASLAuthentication.registerSASLMechanism(new SASLThirdAuthMechanism());
    }

    public static SmackManager getInstance() {
        if (sInstance == null) {
            synchronized (SmackManager.class) {
                if (sInstance == null) {
                    sInstance = new SmackManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Each call builds a new connection object. TLS is off through the security mode, and the
     * resource is fixed to qqt, so every login of an account uses the same full JID.
     */
    private static XMPPTCPConnection newConnection() {
        return new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                .setHost(APIPath.XMPP_HOST)
                .setPort(PORT)
                .setServiceName(APIPath.XMPP_DOMAIN)
                .setSecurityMode(ConnectionConfiguration.SecurityMode.disabled)
                .setResource(RESOURCE)
                .build());
    }

    /**
     * 连接并登录, 登录前给连接加上全局监听; 失败时断开
     */
    public synchronized LoginResult login(String username, String password, Context context) {
        try {
            if (mConnection != null && mConnection.isAuthenticated()) {
                close();//已登录时断开后重新登录
            }
            // After close or a failed login mConnection is null, so each retry starts from a new
            // connection object.
            if (mConnection == null) {
                mConnection = newConnection();
            }
            if (!mConnection.isConnected()) {
                mConnection.connect();
            }
            // Listeners are attached before authenticating, so stanzas that arrive right after
            // login are already handled. addListeners skips a connection it already watches.
            SmackListenerManager.addGlobalListener(context);
            mConnection.login(username, password);
            User user = new User(username, password);
            // The nickname comes from the user held by LoginHelper, not from the server. If
            // getUser returns null, the exception is caught, the connection is closed and a failed
            // result is returned.
            user.setNickname(LoginHelper.getUser().getNickname());
            return new LoginResult(true, user);
        } catch (Exception e) {
            Logger.e(e, "login failure");
            // Any failure, including wrong credentials, drops the connection and its listeners, so
            // the next login builds a new connection.
            close();
            return new LoginResult(false, null);
        }
    }

    /**
     * 去掉监听并断开(断开时不再自动重新登录)
     */
    private void close() {
        // Listeners are removed before disconnecting, so XMPPListener is no longer attached when
        // this disconnect happens.
        SmackListenerManager.getInstance().destroy();
        disconnect();
        mConnection = null;
    }

    /**
     * 下线(发送离线状态)
     */
    public void logout() {
        try {
            if (mConnection != null && mConnection.isAuthenticated()) {
                // Sends only the unavailable presence. The connection stays open until disconnect
                // or login's close drops it.
                mConnection.sendStanza(new Presence(Presence.Type.unavailable));
            }
        } catch (SmackException.NotConnectedException e) {
            Logger.e(e, "logout failure");
        }
    }

    public void disconnect() {
        if (mConnection != null && mConnection.isConnected()) {
            mConnection.disconnect();
        }
    }

    /**
     * 带内注册新账号, 昵称存为账号的name; 用户名已被使用等失败时抛出异常
     */
    public void createAccount(String username, String nickname, String password) throws Exception {
        XMPPTCPConnection connection = newConnection();
        try {
            connection.connect();
            AccountManager accountManager = AccountManager.getInstance(connection);
            // Lets Smack send the registration over this connection, which the configuration
            // builds without TLS. Without this call, AccountManager refuses the operation.
            accountManager.sensitiveOperationOverInsecureConnection(true);
            Map<String, String> attributes = new HashMap<>();
            attributes.put("name", nickname);
            accountManager.createAccount(username, password, attributes);
        } finally {
            // Runs whether creation succeeds or fails, so the temporary connection does not
            // outlive the call. Any exception still reaches the caller.
            connection.disconnect();
        }
    }

    /**
     * 花名册中的好友, 没有时为null
     */
    public RosterEntry getFriend(String username) {
        if (mConnection == null) {
            return null;
        }
        return Roster.getInstanceFor(mConnection).getEntry(username + "@" + APIPath.XMPP_DOMAIN);
    }

    public MultiUserChatManager getMultiUserChatManager() {
        // getInstanceFor returns one manager per connection, so after a new login the calls go
        // through the new connection's manager.
        return MultiUserChatManager.getInstanceFor(mConnection);
    }

    /**
     * 创建群聊: muc.<域名>上的持久、仅成员可进的房间, 名称为会话主题, 描述为单据号;
     * 参与人员设为成员并邀请, 房间保存为会话记录
     *
     * @param roomName 群聊名称(会话主题)
     * @param nickName 自己在群聊中的昵称
     * @param password 不用 (调用方都传 null, 房间不设密码)
     * @param members  参与人员
     * @param billNo   单据号
     */
    public MultiUserChat createChatRoom(String roomName, String nickName, String password,
                                        ArrayList<InteriorRelation2Bean> members, String billNo) throws Exception {
        String roomJid = (nickName + "_" + System.currentTimeMillis()).toLowerCase() + "@" + APIPath.XMPP_MUC_SERVICE;
        MultiUserChat multiUserChat = getMultiUserChatManager().getMultiUserChat(roomJid);
        // Joins the room under this nickname and expects the server to report it as newly created.
        // An existing room makes the call throw.
        multiUserChat.create(nickName);
        // The answer form holds only the fields the server offered, which is what setAnswer checks
        // before setting each value.
        Form form = multiUserChat.getConfigurationForm().createAnswerForm();
        setAnswer(form, "muc#roomconfig_roomname", roomName);
        setAnswer(form, "muc#roomconfig_roomdesc", billNo);
        setAnswer(form, "muc#roomconfig_persistentroom", true);
        setAnswer(form, "muc#roomconfig_membersonly", true);
        // 成员也可查看成员列表
        setAnswer(form, "muc#roomconfig_whois", Collections.singletonList("anyone"));
        multiUserChat.sendConfigurationForm(form);

        // 服务器每次只处理一个item, 每人发一次
        String me = LoginHelper.getUser().getUsername();
        for (InteriorRelation2Bean member : members) {
            CommandContacts contacts = new CommandContacts();
            contacts.setElsAccount(member.getElsAccount());
            contacts.setElsSubAccount(member.getElsSubAccount());
            // Members whose getId equals the logged-in username are skipped, since the creator
            // already owns the room.
            if (contacts.getId().equals(me)) {
                continue;
            }
            JoinUserPacket packet = new JoinUserPacket("query", MUCAdmin.NAMESPACE, Collections.singletonList(contacts));
            packet.setType(IQ.Type.set);
            packet.setTo(roomJid);
            // Waits for each IQ result before sending the next. An error reply throws out of
            // createChatRoom, leaving the room on the server but not saved locally.
            mConnection.createPacketCollectorAndSend(packet).nextResultOrThrow();
        }
        // Invitations go to the member list read back from the server, so only members the server
        // accepted are invited.
        for (Affiliate affiliate : multiUserChat.getMembers()) {
            multiUserChat.invite(affiliate.getJid(), roomName);
        }
        // Runs only after all member and invite steps succeed, so a failure above leaves no local
        // record.
        SmackMultiChatManager.saveMultiChat(multiUserChat);
        return multiUserChat;
    }

    /**
     * 设置表单的值; 服务器没有给出的字段跳过
     */
    private static void setAnswer(Form form, String variable, Object value) {
        if (form.getField(variable) == null) {
            return;
        }
        // Booleans and lists go to their typed setAnswer overloads. Any other value is cast to
        // String, so another type would throw ClassCastException.
        if (value instanceof Boolean) {
            form.setAnswer(variable, (Boolean) value);
        } else if (value instanceof List) {
            form.setAnswer(variable, (List<String>) value);
        } else {
            form.setAnswer(variable, (String) value);
        }
    }

    /**
     * 群成员, 取不到时为空
     */
    public List<Affiliate> getAllMember(String jid) {
        try {
            // Any XMPP or connection error gives an empty list, which looks the same as a room
            // with no members.
            return getMultiUserChatManager().getMultiUserChat(jid).getMembers();
        } catch (Exception e) {
            Logger.e(e, "get members failure");
            return new ArrayList<>();
        }
    }

    /**
     * 群主, 取不到时为空
     */
    public List<Affiliate> getOwners(String jid) {
        try {
            return getMultiUserChatManager().getMultiUserChat(jid).getOwners();
        } catch (Exception e) {
            Logger.e(e, "get owners failure");
            return new ArrayList<>();
        }
    }

    /**
     * 修改群聊名称(房间配置中的名称)
     */
    public void updataRoomName(String jid, String name) throws Exception {
        // Unlike createChatRoom, this sets the field without checking that the server offered it.
        // If the form lacks the field, Smack's setAnswer throws.
        MultiUserChat multiUserChat = getMultiUserChatManager().getMultiUserChat(jid);
        Form form = multiUserChat.getConfigurationForm().createAnswerForm();
        form.setAnswer("muc#roomconfig_roomname", name);
        multiUserChat.sendConfigurationForm(form);
    }

    /**
     * 退出群聊
     */
    public void quitRoom(String roomJid) {
        try {
            MultiUserChat multiUserChat = getMultiUserChatManager().getMultiUserChat(roomJid);
            // leave is sent only when this client currently occupies the room. The room's member
            // list is not changed here.
            if (multiUserChat.isJoined()) {
                multiUserChat.leave();
            }
        } catch (Exception e) {
            Logger.e(e, "quit room failure");
        }
    }
}
