// Stands in for the Tencent IM SDK's TIMGroupManagerExt (com.tencent.imsdk.ext.group): the in-process cloud
// keeps no groups (the stand-in has no way to make one), so the list is empty.
package com.tencent.imsdk.ext.group;

import android.os.Handler;
import android.os.Looper;

import com.tencent.imsdk.TIMValueCallBack;

import java.util.ArrayList;
import java.util.List;

public class TIMGroupManagerExt {

    private static final TIMGroupManagerExt INSTANCE = new TIMGroupManagerExt();

    public static TIMGroupManagerExt getInstance() {
        return INSTANCE;
    }

    public void getGroupList(final TIMValueCallBack<List<TIMGroupBaseInfo>> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(new ArrayList<TIMGroupBaseInfo>());
            }
        });
    }
}
