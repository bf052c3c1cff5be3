package cn.jalnerex.qqtels.bean;

import java.util.List;

import org.jivesoftware.smack.packet.ExtensionElement;

/**
 * Smack extension that writes one item element per AffiliationAndJid entry.
 */
public class JoinUserExtensionElement implements ExtensionElement {

    /**
     * The list is kept as passed in, not copied, so later changes to it show up in toXML. Passing
     * null makes toXML throw.
     */
    private List<AffiliationAndJid> list;

    public JoinUserExtensionElement(List<AffiliationAndJid> list) {
        this.list = list;
    }


    @Override
    public CharSequence toXML() {
        // Affiliation and jid are appended without XML escaping. An empty list gives an empty
        // string.
        StringBuilder buf = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            buf.append("<item affiliation=\"")
                    .append(list.get(i).getAffiliation()).append("\" jid=\"").append(list.get(i).getJid())
                    .append("\"/>");
        }
        return buf.toString();
    }

    @Override
    public String getNamespace() {
        return "query";
    }

    @Override
    public String getElementName() {
        return "http://jabber.org/protocol/muc#admin";
    }


}
