// Stands in for the Hyphenate (Easemob) SDK's EMCallManager (com.hyphenate.chat; voice calls over a second IM cloud and
// the device's audio, neither reachable here): a call can only be made while signed in to that cloud; nobody
// answers it, and ending it hangs up.
package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

public class EMCallManager {

    static final EMCallManager INSTANCE = new EMCallManager();

    /** The code the cloud answers with when a call is made while signed out. */
    public static final int SERVICE_NOT_READY = 2;

    private String callee;

    public synchronized void makeVoiceCall(String username) throws HyphenateException {
        if (!EMClient.getInstance().isLoggedInBefore()) {
            throw new HyphenateException(SERVICE_NOT_READY, "service not ready");
        }
        callee = username;
    }

    public synchronized void endCall() {
        callee = null;
    }
}
