/*
 * Builds an IQ whose child element lists contacts as member items, one `<item affiliation='member'
 * jid=.../>` for each entry of the list given at construction. Each contact's JID is derived from
 * its account and sub-account, with the XMPP domain appended.
 */
package cn.jalnerex.qqtels.iq;

import cn.jalnerex.qqtels.constant.APIPath;
import cn.jalnerex.qqtels.bean.CommandContacts;
import cn.jalnerex.qqtels.utils.StringUtils;

import java.util.List;

import org.jivesoftware.smack.packet.IQ;

public class JoinUserPacket extends IQ {
    private List<CommandContacts> list;
    public JoinUserPacket(String childElementName, String childElementNamespace,List<CommandContacts> list) {
        super(childElementName, childElementNamespace);
        this.list = list;
    }

    @Override
    protected IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder xml) {
        // Each contact yields one item, in list order.
        for (int i = 0; i < list.size(); i++) {
            CommandContacts contacts = list.get(i);
            String id = contacts.getElsAccount();
            // The accounts "hoo1" and "t2" keep the bare account as id. Every other account
            // becomes account_subaccount, and "_1001" stands in when the sub-account is empty,
            // e.g. "abc" with an empty sub-account gives "abc_1001".
            if("hoo1".equals(id)||"t2".equals(id)){
                // 这两个账号直接使用主账号作为id
            }else {
                if(StringUtils.isEmpty(contacts.getElsSubAccount())){
                    id = contacts.getElsAccount()+"_1001";
                }else {
                    id = contacts.getElsAccount()+"_"+contacts.getElsSubAccount();
                }
            }
            String jid = id + "@" + APIPath.XMPP_DOMAIN;
            // 起始标签只需闭合一次
            if (i == 0) {
                // This closes the child element's start tag, once, before the first item. An empty
                // list appends nothing at all.
                xml.append(">");
            }
            xml.append("<item affiliation='member'")
                    .attribute("jid", jid).append("/>");
        }
        return xml;
    }
}
