/*
 * An extension element that carries the sender's nickname as `<username>text</username>` in a
 * message. from() reads it off a received stanza, or returns an empty element when absent, so
 * callers never get null.
 */
package cn.jalnerex.qqtels.smack;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.util.StringUtils;

public class ChatXMPP implements ExtensionElement {
    public static final String ELEMENT_NAME = "username";
    public static final String NAME_SPACE = "jabber:client";
    public String elementText="";
    public ChatXMPP() {
    }
    public ChatXMPP(String elementText) {
        this.elementText = elementText;
    }

    /** 消息中发送方昵称的<username/>元素, 消息不带时为空的元素 */
    public static ChatXMPP from(Stanza stanza) {
        // The lookup uses an empty namespace, matching getNamespace below rather than NAME_SPACE.
        ChatXMPP element = stanza.getExtension(ELEMENT_NAME, "");
        return element == null ? new ChatXMPP() : element;
    }

    @Override
    public String getNamespace() {
        // An empty namespace keeps toXML free of any xmlns attribute.
        return "";
    }

    @Override
    public String getElementName() {
        return ELEMENT_NAME;
    }

    @Override
    public CharSequence toXML() {
        // Escaping keeps nicknames containing characters such as < or & from breaking the stanza.
        return "<"+ELEMENT_NAME+">"+StringUtils.escapeForXML(elementText)+"</"+ELEMENT_NAME+">";
    }

    public String getElementText() {
        return elementText;
    }
    public void setElementText(String elementText) {
        this.elementText = elementText;
    }
}
