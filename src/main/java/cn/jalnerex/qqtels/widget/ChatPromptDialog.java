/*
 * Shows a confirm dialog with a contact's name and, when the user confirms, opens a one-to-one
 * chat with that contact.
 */
package cn.jalnerex.qqtels.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import cn.jalnerex.qqtels.bean.ContactEntity;
import cn.jalnerex.qqtels.utils.IMUtil;

/**
 * 询问是否与联系人会话，确定后打开与该联系人的聊天界面
 */
public class ChatPromptDialog {

    private Context mContext;

    public ChatPromptDialog(Context context) {
        mContext = context;
    }

    /**
     * @param contact 联系人
     * @param name    联系人名称，作聊天界面的标题
     * @param jid     联系人的用户名（账号_子账号）
     */
    public void show(ContactEntity contact, final String name, final String jid) {
        new AlertDialog.Builder(mContext)
                .setMessage("是否与 " + name + " 会话？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // false marks a one-to-one chat, so the jid here is the contact's user
                        // name rather than a room JID.
                        IMUtil.startChatActivity(mContext, jid, name, false);
                    }
                })
                .show();
    }
}
