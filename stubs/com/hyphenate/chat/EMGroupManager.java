// Stands in for the Hyphenate (Easemob) IM SDK's EMGroupManager (com.hyphenate.chat): the stand-in keeps no
// groups on the device, so there are none to load.
package com.hyphenate.chat;

public class EMGroupManager {
    public void loadAllGroups() {
    }
}
