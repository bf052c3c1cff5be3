/*
 * Parses a `<roomname>` extension into a RoomNameExtensionElement. It looks only at the parser's
 * current event, so the result holds text only when the parser is positioned on that element's
 * start tag.
 */
package cn.jalnerex.qqtels.smack;

import java.io.IOException;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class RoomNameProvider extends ExtensionElementProvider {
    public static final String NAME = "roomname";
    public static final String NAME_SPACE = "jabber:client";
    public static String getNAME() {
        return NAME;
    }
    public static String getNameSpace() {
        return NAME_SPACE;
    }
    private String roomname;

    public String getRoomname() {
        return roomname;
    }

    public void setRoomname(String roomname) {
        this.roomname = roomname;
    }
    /**
     * Example: positioned on `<roomname>love</roomname>`, nextText returns "love" and leaves the
     * parser on the end tag. Any other position returns an element with an empty room name.
     */
    @Override
    public Element parse(XmlPullParser parser, int initialDepth)
            throws XmlPullParserException, IOException, SmackException {
        RoomNameExtensionElement roomNameExtensionElement = new RoomNameExtensionElement();
        try {
            int event = parser.getEventType();
            switch (event) {
                case XmlPullParser.START_TAG:
                    if(NAME.equals(parser.getName()))    {
                        roomNameExtensionElement.setElementText(parser.nextText());
                    }
                    break;
                case XmlPullParser.END_TAG:
                    break;
                default:
                    break;
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return roomNameExtensionElement;
    }
}
