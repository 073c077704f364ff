// Stands in for the Tencent IM SDK's TIMFriendshipManager (com.tencent.imsdk): the in-process cloud's profiles
// and friend lists. Every user has a profile (blank until set); the signed-in user's friends live on the IM
// server, so the system property "im.friends" names them here (identifiers, comma-separated).
package com.tencent.imsdk;

import com.tencent.imsdk.friendship.TIMFriend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TIMFriendshipManager {

    private static final TIMFriendshipManager INSTANCE = new TIMFriendshipManager();

    private final Map<String, TIMUserProfile> profiles = new HashMap<String, TIMUserProfile>();

    public static TIMFriendshipManager getInstance() {
        return INSTANCE;
    }

    private synchronized TIMUserProfile profileOf(String identifier) {
        TIMUserProfile profile = profiles.get(identifier);
        if (profile == null) {
            profile = new TIMUserProfile(identifier);
            profiles.put(identifier, profile);
        }
        return profile;
    }

    public void getSelfProfile(final TIMValueCallBack<TIMUserProfile> callback) {
        TIMManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                String user = TIMManager.getInstance().getLoginUser();
                if (user.length() == 0) {
                    callback.onError(TIMConversation.ERR_NOT_LOGGED_IN, "not logged in");
                } else {
                    callback.onSuccess(profileOf(user));
                }
            }
        });
    }

    /**
     * forceUpdate is ignored, and every call answers from the in-process map; in the real SDK,
     * true makes it fetch the profiles from the server.
     */
    public void getUsersProfile(final List<String> users, boolean forceUpdate,
                                final TIMValueCallBack<List<TIMUserProfile>> callback) {
        TIMManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                List<TIMUserProfile> found = new ArrayList<TIMUserProfile>();
                for (String user : users) {
                    found.add(profileOf(user));
                }
                callback.onSuccess(found);
            }
        });
    }

    /** The profile kept on the device for the user, or null where none was fetched yet. */
    public synchronized TIMUserProfile queryUserProfile(String identifier) {
        return profiles.get(identifier);
    }

    public void modifySelfProfile(final Map<String, Object> fields, final TIMCallBack callback) {
        TIMManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                String user = TIMManager.getInstance().getLoginUser();
                if (user.length() == 0) {
                    callback.onError(TIMConversation.ERR_NOT_LOGGED_IN, "not logged in");
                    return;
                }
                synchronized (TIMFriendshipManager.this) {
                    profileOf(user).modify(fields);
                }
                callback.onSuccess();
            }
        });
    }

    public void getFriendList(final TIMValueCallBack<List<TIMFriend>> callback) {
        TIMManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                List<TIMFriend> friends = new ArrayList<TIMFriend>();
                if (TIMManager.getInstance().getLoginUser().length() == 0) {
                    callback.onError(TIMConversation.ERR_NOT_LOGGED_IN, "not logged in");
                    return;
                }
                for (String id : System.getProperty("im.friends", "").split(",")) {
                    if (id.trim().length() > 0) {
                        // The remark is always empty here, unlike the real friend list, which
                        // carries each friend's remark as stored on the server.
                        friends.add(new TIMFriend(id.trim(), "", profileOf(id.trim())));
                    }
                }
                callback.onSuccess(friends);
            }
        });
    }
}
