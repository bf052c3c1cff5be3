/*
 * Attaches the app's XMPP listeners to one connection at a time and detaches them again.
 * addGlobalListener takes the connection held by SmackManager. addListeners first detaches from
 * any previous connection, then registers the roomname and username extension providers, adds the
 * group message, one-to-one chat, invitation and connection listeners, and remembers the
 * connection. destroy undoes the four listener registrations and forgets the connection, after
 * which the same connection can be attached again. Both methods are synchronized on the single
 * instance.
 */
package cn.jalnerex.qqtels.smack;

import android.content.Context;

import com.orhanobut.logger.Logger;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.AndFilter;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.filter.MessageWithBodiesFilter;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smackx.muc.MultiUserChatManager;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * 连接上的全局监听: 消息(StanzaListeners收群聊, SmackChatManagerListener收单聊, 每条消息只保存一次)、
 * 群聊邀请、连接断开后重新登录, 以及消息中<roomname/>、<username/>元素的解析
 */
public class SmackListenerManager {
    /**
     * volatile lets the double-checked creation in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile SmackListenerManager sInstance;

    private XMPPConnection mConnection;//已加上监听的连接
    private SmackChatManagerListener mChatManagerListener;
    private MultiChatInvitationListener mInvitationListener;
    private XMPPListener mConnectionListener;

    private SmackListenerManager() {
    }

    public static SmackListenerManager getInstance() {
        if (sInstance == null) {
            synchronized (SmackListenerManager.class) {
                if (sInstance == null) {
                    sInstance = new SmackListenerManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 给当前连接加上监听; 同一连接只加一次, 没有连接时不做事
     */
    public static void addGlobalListener(Context context) {
        getInstance().addListeners(SmackManager.getInstance().mConnection, context);
    }

    private synchronized void addListeners(XMPPConnection connection, Context context) {
        // This is an identity check, so a new connection object created after close is attached
        // afresh.
        if (connection == null || connection == mConnection) {
            return;
        }
        // Keeps the listeners on at most one connection by detaching from the previous one first.
        destroy();
        // Smack providers are registered process-wide, not per connection. Adding them again on
        // each attach replaces the earlier entry for the same element and namespace.
        ProviderManager.addExtensionProvider(RoomNameProvider.NAME, RoomNameProvider.NAME_SPACE, new RoomNameProvider());
        // 发送方的昵称<username/>, 监听中由ChatXMPP读出
        ProviderManager.addExtensionProvider(ChatXMPP.ELEMENT_NAME, ChatXMPP.NAME_SPACE,
                new ExtensionElementProvider<ChatXMPP>() {
                    @Override
                    public ChatXMPP parse(XmlPullParser parser, int initialDepth)
                            throws XmlPullParserException, IOException {
                        // nextText returns the element's text and leaves the parser on its end
                        // tag, as an extension provider must.
                        return new ChatXMPP(parser.nextText());
                    }
                });
        mChatManagerListener = new SmackChatManagerListener();
        mInvitationListener = new MultiChatInvitationListener();
        mConnectionListener = XMPPListener.getInstance(context);
        // Filtered to groupchat messages that carry a body, so group stanzas without a body never
        // reach StanzaListeners.
        connection.addSyncStanzaListener(StanzaListeners.getInstance(),
                new AndFilter(MessageTypeFilter.GROUPCHAT, MessageWithBodiesFilter.INSTANCE));
        org.jivesoftware.smack.chat.ChatManager.getInstanceFor(connection).addChatListener(mChatManagerListener);
        MultiUserChatManager.getInstanceFor(connection).addInvitationListener(mInvitationListener);
        connection.addConnectionListener(mConnectionListener);
        mConnection = connection;
    }

    /**
     * 去掉连接上的监听, 返回是否成功(没有加过监听时也为true)
     */
    public synchronized boolean destroy() {
        if (mConnection == null) {
            return true;
        }
        try {
            // Only the stanza listener's removal result is returned. The other three removals
            // report nothing.
            boolean removed = mConnection.removeSyncStanzaListener(StanzaListeners.getInstance());
            org.jivesoftware.smack.chat.ChatManager.getInstanceFor(mConnection).removeChatListener(mChatManagerListener);
            MultiUserChatManager.getInstanceFor(mConnection).removeInvitationListener(mInvitationListener);
            mConnection.removeConnectionListener(mConnectionListener);
            // Cleared before returning, so a later destroy is a no-op and the same connection can
            // be attached again.
            mConnection = null;
            return removed;
        } catch (Exception e) {
            Logger.e(e, "remove listeners failure");
            return false;
        }
    }
}
