// Stands in for the Hyphenate (Easemob) IM SDK's EMClient (com.hyphenate.chat; a second IM cloud, not
// reachable here): an in-process account list. createAccount() registers a user (an existing name fails with
// code 203); login() succeeds for a registered user with the right password, else fails with code 204 (no such
// user) or 202 (wrong password).
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.exceptions.HyphenateException;

import java.util.HashMap;
import java.util.Map;

public class EMClient {

    public static final int USER_ALREADY_EXIST = 203;
    public static final int USER_NOT_FOUND = 204;
    public static final int USER_AUTHENTICATION_FAILED = 202;

    private static final EMClient INSTANCE = new EMClient();

    private final Map<String, String> accounts = new HashMap<String, String>();
    private String currentUser;

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public synchronized void createAccount(String username, String password) throws HyphenateException {
        if (accounts.containsKey(username)) {
            throw new HyphenateException(USER_ALREADY_EXIST, "user already exist");
        }
        accounts.put(username, password);
    }

    public synchronized boolean isLoggedInBefore() {
        return currentUser != null;
    }

    /**
     * The callback runs on the caller's thread before login() returns; the real SDK logs in
     * asynchronously and calls back from its own thread.
     */
    public void login(String username, String password, EMCallBack callback) {
        String known;
        synchronized (this) {
            known = accounts.get(username);
            if (known != null && known.equals(password)) {
                currentUser = username;
            }
        }
        if (known == null) {
            callback.onError(USER_NOT_FOUND, "user not found");
        } else if (!known.equals(password)) {
            callback.onError(USER_AUTHENTICATION_FAILED, "invalid password");
        } else {
            callback.onSuccess();
        }
    }

    public EMGroupManager groupManager() {
        return new EMGroupManager();
    }

    public EMCallManager callManager() {
        return EMCallManager.INSTANCE;
    }

    public EMChatManager chatManager() {
        return new EMChatManager();
    }
}
