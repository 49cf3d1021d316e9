// Stand-in for the Hyphenate IM SDK's message (com.hyphenate.chat.EMMessage): a text or image
// message from the signed-in user; an image message keeps the path of its local file.
package com.hyphenate.chat;

public class EMMessage {
    public enum Type { TXT, IMAGE }

    private final Type type;
    private final String from;
    private final String to;
    private final String text;
    private final long msgTime;

    private EMMessage(Type type, String from, String to, String text) {
        this.type = type;
        this.from = from;
        this.to = to;
        this.text = text;
        this.msgTime = System.currentTimeMillis();
    }

    public static EMMessage createTxtSendMessage(String text, String toUserName) {
        return new EMMessage(Type.TXT, EMClient.getInstance().getCurrentUser(), toUserName, text);
    }

    /** The image is sent as is: sendOriginalImage makes no difference here. */
    public static EMMessage createImageSendMessage(String filePath, boolean sendOriginalImage, String toUserName) {
        return new EMMessage(Type.IMAGE, EMClient.getInstance().getCurrentUser(), toUserName, filePath);
    }

    public Type getType() {
        return type;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    /** The text, or an image message's local file path. */
    public String getText() {
        return text;
    }

    public long getMsgTime() {
        return msgTime;
    }
}
