// Stands in for the JPush Android client's JCommonService (cn.jpush.android.service): the service the app
// declares for push; the stand-in push client binds nothing to it.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
