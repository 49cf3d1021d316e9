// Stand-in for the Hyphenate IM SDK's group manager (com.hyphenate.chat.EMGroupManager). The
// stand-in has no groups.
package com.hyphenate.chat;

public class EMGroupManager {
    public void loadAllGroups() {
    }
}
