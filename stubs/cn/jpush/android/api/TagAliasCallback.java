// Stands in for the JPush Android client's TagAliasCallback (cn.jpush.android.api; the served jiguang artifact
// is the push server's API, not this client).
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int responseCode, String alias, Set<String> tags);
}
