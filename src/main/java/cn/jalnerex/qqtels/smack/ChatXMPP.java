package cn.jalnerex.qqtels.smack;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.util.StringUtils;

public class ChatXMPP implements ExtensionElement {
    public static final String ELEMENT_NAME = "username";
    public static final String NAME_SPACE = "jabber:client";
    public static String elementText="";
    public ChatXMPP() {
    }
    public ChatXMPP(String roomname) {
        this.elementText = roomname;
    }

    @Override
    public String getNamespace() {
        return "";
    }

    @Override
    public String getElementName() {
        return ELEMENT_NAME;
    }

    @Override
    public CharSequence toXML() {
        return "<"+ELEMENT_NAME+">"+StringUtils.escapeForXML(elementText)+"</"+ELEMENT_NAME+">";
    }

    public String getElementText() {
        return elementText;
    }
    public void setElementText(String elementText) {
        this.elementText = elementText;
    }
}
