/*
 * An extension element that carries a room name as `<roomname>text</roomname>` inside a stanza.
 * from() returns an empty element when the stanza lacks one, and RoomNameProvider builds instances
 * when parsing incoming XML.
 */
package cn.jalnerex.qqtels.smack;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.util.StringUtils;

public class RoomNameExtensionElement implements ExtensionElement {
    public static final String ELEMENT_NAME = "roomname";
    public static final String NAME_SPACE = "jabber:client";

    //存房间名
    public String roomname="";
    //保存用户名
    public String username="";

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public RoomNameExtensionElement() {
    }
    public RoomNameExtensionElement(String roomname) {
        this.roomname = roomname;
    }

    /** 消息中的<roomname/>元素, 消息不带时为空的元素 */
    public static RoomNameExtensionElement from(Stanza stanza) {
        // The lookup uses an empty namespace, matching getNamespace rather than NAME_SPACE.
        RoomNameExtensionElement element = stanza.getExtension(ELEMENT_NAME, "");
        return element == null ? new RoomNameExtensionElement() : element;
    }

    @Override
    public String getNamespace() {
        return "";
    }

    @Override
    public String getElementName() {
        return ELEMENT_NAME;
    }

    /**
     * <roomname>love</roomname>
     */
    @Override
    public CharSequence toXML() {
        // The room name is escaped, so special characters survive as XML text.
        return "<"+ELEMENT_NAME+">"+StringUtils.escapeForXML(roomname)+"</"+ELEMENT_NAME+">";
    }

    /**
     * These accessors read and write roomname, and the provider fills the element through
     * setElementText.
     */
    public String getElementText() {
        return roomname;
    }
    public void setElementText(String roomname) {
        this.roomname = roomname;
    }
}
