/*
 * Maps chat message kinds to the integer codes returned by value().
 */
package cn.jalnerex.qqtels.constant;

/**
 * 聊天消息类型
 */
public enum MessageType {
    MESSAGE_TYPE_TEXT(1);//文本消息

    private final int value;

    MessageType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
