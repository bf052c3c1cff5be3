/*
 * Runs one conversation screen. onCreate reads the JID, display name and group flag from the
 * Intent extras, loads the matching ChatMessage rows from SQLiteDB into mMessages, and binds that
 * same list to a RecyclerView. New rows reach the list through addMessage, either from sendText
 * after a one-to-one send or from onEventMainThread when an EventBus event belongs to this
 * conversation. The EventBus registration lasts from onCreate to onDestroy.
 */
package cn.jalnerex.qqtels.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jalnerex.qqtels.R;
import cn.jalnerex.qqtels.activity.base.IMBaseActivity;
import cn.jalnerex.qqtels.activity.billmulti.BillMultiDetailsActivity;
import cn.jalnerex.qqtels.bean.ChatMessage;
import cn.jalnerex.qqtels.constant.APIPath;
import cn.jalnerex.qqtels.constant.MessageType;
import cn.jalnerex.qqtels.smack.ChatManager;
import cn.jalnerex.qqtels.smack.ChatXMPP;
import cn.jalnerex.qqtels.smack.RoomNameExtensionElement;
import cn.jalnerex.qqtels.smack.SmackManager;
import cn.jalnerex.qqtels.utils.DBHelper;
import cn.jalnerex.qqtels.utils.IMUtil;
import cn.jalnerex.qqtels.utils.LoginHelper;
import cn.jalnerex.qqtels.widget.RecyclerViewSX.CommonAdapter;
import cn.jalnerex.qqtels.widget.RecyclerViewSX.ViewHolder;
import cn.jalnerex.qqtels.widget.keyboard.ChatKeyboard;
import cn.calvafen.util.ActivityUtil;
import cn.calvafen.util.UIUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jivesoftware.smack.packet.Message;

/**
 * 聊天界面：群聊（IMUtil.startMultiChatActivity）或与一个联系人单聊（ChatPromptDialog）。
 * 显示本地保存的消息和新收到的消息，发送键盘输入的文字。
 */
public class ChatActivity extends IMBaseActivity {

    private String mJid;     // 群聊为房间 JID，单聊为对方用户名
    private String mName;    // 群聊名称或联系人名称
    private boolean mMulti;  // 是否群聊
    /**
     * Backing list of the adapter; addMessage appends to it and then notifies, which keeps the
     * list and the view in step.
     */
    private List<ChatMessage> mMessages;
    private CommonAdapter<ChatMessage> mAdapter;
    private RecyclerView mMessageRv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        Bundle bundle = getIntent().getExtras();
        // getExtras must not be null, so callers have to start this screen with a Bundle holding
        // these keys.
        mJid = bundle.getString(IMUtil.KEY_JID);
        mName = bundle.getString(IMUtil.KEY_NAME);
        mMulti = bundle.getBoolean(IMUtil.KEY_MULTI);
        initToolBar();

        // 群聊按房间查，单聊按对方用户名查自己的单聊消息
        if (mMulti) {
            mMessages = DBHelper.getInstance().getSQLiteDB().query(ChatMessage.class, "chatJid=?", new String[]{mJid});
        } else {
            // Example: logged in as user1 and chatting with user2, this returns rows with
            // meUsername user1, friendUsername user2 and the checkMulti value sendText writes, so
            // only saved one-to-one messages appear.
            mMessages = DBHelper.getInstance().getSQLiteDB().query(ChatMessage.class, "meUsername=? and friendUsername=? and checkMulti=?",
                    new String[]{LoginHelper.getUser().getUsername(), mJid, ""});
        }
        mAdapter = new CommonAdapter<ChatMessage>(this, R.layout.item_chat_message, mMessages) {
            @Override
            protected void convert(ViewHolder holder, ChatMessage message, int position) {
                // The sender label is the own nickname for messages that isMeSend marks as sent by
                // this user, and the friend's nickname otherwise.
                holder.setText(R.id.tv_chat_message_name, message.isMeSend() ? message.getMeNickname() : message.getFriendNickname());
                holder.setText(R.id.tv_chat_message_content, message.getContent());
                // 自己发的消息靠右
                ((LinearLayout) holder.itemView).setGravity(message.isMeSend() ? Gravity.END : Gravity.START);
            }
        };
        mMessageRv = (RecyclerView) findViewById(R.id.rv_chat_message);
        mMessageRv.setLayoutManager(new LinearLayoutManager(this));
        mMessageRv.setAdapter(mAdapter);
        // Opens scrolled to the last saved message, so the newest one is visible.
        mMessageRv.scrollToPosition(mMessages.size() - 1);

        ((ChatKeyboard) findViewById(R.id.chat_keyboard)).setOnSendTextListener(new ChatKeyboard.OnSendTextListener() {
            @Override
            public void onSendText(String text) {
                sendText(text);
            }
        });
        // Registered only after mAdapter and mMessageRv exist, because onEventMainThread calls
        // addMessage, which uses both.
        EventBus.getDefault().register(this);
    }

    private void initToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((TextView) findViewById(R.id.toolbarTitle)).setText(mName);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * 群聊消息带上群聊名称和自己的昵称发到房间；房间把消息发回给每个成员（也包括自己），
     * 由 StanzaListeners 保存并在 EventBus 上发出，收到时显示。
     * 单聊消息不会发回，发送后在这里保存并显示。
     */
    private void sendText(String text) {
        String meUsername = LoginHelper.getUser().getUsername();
        String meNickname = LoginHelper.getUser().getNickname();
        Message message = new Message();
        message.setBody(text);
        message.addExtension(new ChatXMPP(meNickname));
        try {
            if (mMulti) {
                message.addExtension(new RoomNameExtensionElement(mName));
                ChatManager.getInstance().getMultiUserChat(mJid).sendMessage(message);
                // Leaving here skips the local save below, so a group message appears once, when
                // the room's copy comes back.
                return;
            }
            // One-to-one sends use Smack's chat manager on the shared connection; for example,
            // mJid user2 targets user2@ followed by APIPath.XMPP_DOMAIN.
            org.jivesoftware.smack.chat.ChatManager.getInstanceFor(SmackManager.getInstance().mConnection)
                    .createChat(mJid + "@" + APIPath.XMPP_DOMAIN).sendMessage(message);
        } catch (Exception e) {
            // On any exception the message is neither saved nor shown; only the toast reports the
            // failure.
            e.printStackTrace();
            UIUtil.showToast("消息发送失败");
            return;
        }
        // The saved row has mJid as friendUsername and the same fields the one-to-one query in
        // onCreate filters on, so reopening this chat loads it again.
        ChatMessage chatMessage = new ChatMessage(MessageType.MESSAGE_TYPE_TEXT.value(), true);
        chatMessage.setMeUsername(meUsername);
        chatMessage.setMeNickname(meNickname);
        chatMessage.setFriendUsername(mJid);
        chatMessage.setFriendNickname(mName);
        chatMessage.setContent(text);
        chatMessage.setMulti(false);
        chatMessage.setCheckMulti("");
        DBHelper.getInstance().getSQLiteDB().save(chatMessage);
        addMessage(chatMessage);
    }

    /**
     * 收到的消息：只显示本会话的
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ChatMessage message) {
        // In a group chat only events whose chatJid equals mJid pass; in a one-to-one chat with
        // user2, only non-group events whose friendUsername is user2 pass.
        if (mMulti ? mJid.equals(message.getChatJid()) : !message.isMulti() && mJid.equals(message.getFriendUsername())) {
            addMessage(message);
        }
    }

    private void addMessage(ChatMessage message) {
        mMessages.add(message);
        // Notifying only the new last position inserts one row instead of rebinding the whole
        // list.
        mAdapter.notifyItemInserted(mMessages.size() - 1);
        mMessageRv.scrollToPosition(mMessages.size() - 1);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // 群聊才有详情
        if (mMulti) {
            // Only group chats inflate the details menu, so the details item can only be selected
            // there.
            getMenuInflater().inflate(R.menu.chat_toolbar_menu, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.toolbar_chat_details) {
            Bundle bundle = new Bundle();
            // BillMultiDetailsActivity receives the room under the keys jid and roomname.
            bundle.putString("jid", mJid);
            bundle.putString("roomname", mName);
            ActivityUtil.startActivity(this, BillMultiDetailsActivity.class, bundle);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, so no further event reaches this closing page.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
