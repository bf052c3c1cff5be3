package cn.jalnerex.qqtels.bean;

import java.util.List;

import org.jivesoftware.smack.packet.ExtensionElement;

/**
 * Smack extension that writes a muc#admin query element with one item element per
 * AffiliationAndJid entry.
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
        // query element.
        StringBuilder buf = new StringBuilder();
        buf.append("<").append(getElementName()).append(" xmlns=\"").append(getNamespace()).append("\">");
        for (int i = 0; i < list.size(); i++) {
            buf.append("<item affiliation=\"")
                    .append(list.get(i).getAffiliation()).append("\" jid=\"").append(list.get(i).getJid())
                    .append("\"/>");
        }
        buf.append("</").append(getElementName()).append(">");
        return buf.toString();
    }

    @Override
    public String getNamespace() {
        return "http://jabber.org/protocol/muc#admin";
    }

    @Override
    public String getElementName() {
        return "query";
    }


}
