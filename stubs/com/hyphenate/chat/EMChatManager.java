// Stands in for the Hyphenate (Easemob) IM SDK's EMChatManager (com.hyphenate.chat): the stand-in keeps no
// conversations on the device, so there are none to load.
package com.hyphenate.chat;

public class EMChatManager {
    public void loadAllConversations() {
    }
}
