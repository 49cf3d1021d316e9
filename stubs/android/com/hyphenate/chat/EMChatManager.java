// Stand-in for the Hyphenate IM SDK's chat manager (com.hyphenate.chat.EMChatManager): the
// signed-in user's conversations, keyed by the partner's user name, kept in memory.
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.Map;

public class EMChatManager {
    /** signed-in user name -> partner user name -> conversation */
    private final Map<String, Map<String, EMConversation>> conversations = new HashMap<>();

    /** Conversations live in memory here, so there is nothing to read in. */
    public void loadAllConversations() {
    }

    /** The conversation with userName; null when there is none and create is false. */
    public synchronized EMConversation getConversation(String userName, boolean create) {
        String owner = EMClient.getInstance().getCurrentUser();
        Map<String, EMConversation> mine = conversations.get(owner);
        if (mine == null) {
            if (!create) {
                return null;
            }
            mine = new HashMap<>();
            conversations.put(owner, mine);
        }
        EMConversation conversation = mine.get(userName);
        if (conversation == null && create) {
            conversation = new EMConversation(userName);
            mine.put(userName, conversation);
        }
        return conversation;
    }

    /** Stores the message in the conversation with its receiver. */
    public void sendMessage(EMMessage message) {
        getConversation(message.getTo(), true).add(message);
    }
}
