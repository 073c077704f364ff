/*
 * Checks one runtime permission and, if it is not granted, asks the system for it through the
 * support-library compat helpers; the caller learns the outcome from the activity's
 * permission-result callback under requestCode.
 */
package com.garvemex.app.untils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 判断是否具备权限
 */

public class LecPermissionCheckUtils {
    /**
     * 申请权限
     * @param context
     * @param permission 申请的权限
     * @param requestCode
     * @param explain 申请解释
     * @return 已有权限，返回0； 没有权限，返回-1
     */
    public static int requestPermission(@NonNull Context context,
                                        @NonNull String permission,
                                        @NonNull int requestCode,
                                        String explain){
        // The context is cast to Activity for both the rationale check and the request, so it must
        // be an Activity.
        if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permission)) {
                // The explanation toast appears only when the system says a rationale should be
                // shown and explain is non-empty; the request is sent either way.
                if (!TextUtils.isEmpty(explain))
                    Toast.makeText(context, explain, Toast.LENGTH_SHORT).show();
            }
            ActivityCompat.requestPermissions((Activity) context, new String[]{permission}, requestCode);
            return -1;
        }
        return 0;
    }
}
