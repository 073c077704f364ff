/*
 * Keeps one shared Toast with a custom centered layout, so each message reuses the same view
 * instead of stacking new toasts. initToast must run with a Context before any showToast, because
 * the static fields start out null. The one-argument showToast skips messages that
 * CommonMethod.judgmentString flags and picks a duration from the length. The two-argument form
 * swaps the text and shows the toast again.
 */
package com.garvemex.app.help;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.obnevel.app.R;
import com.garvemex.app.common.CommonMethod;

/**
 * Function:只显示一个toast
 */

public class ToastHelp {
    private static Toast toast;
    private static View view_toast;
    private static TextView tv_toast;

    private ToastHelp() {
    }

    public static void initToast(Context context) {
        toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        view_toast = View.inflate(context,
                R.layout.toast_view, null);
        tv_toast = (TextView) view_toast.findViewById(R.id.tv_toast);
        toast.setView(view_toast);
        toast.setGravity(android.view.Gravity.CENTER, 0, 0);
    }

    /**
     * 显示Toast，文字较长时长时间显示，否则短时间显示
     *
     * @param msg
     */
    public static void showToast(String msg) {
        if (!CommonMethod.judgmentString(msg)) {
            // This is integer division, so a 20-character message gives 4 > 3 and is shown long,
            // while a 19-character message gives 3 and is shown short.
            if (msg.length() / 5 > 3) {
                showToast(msg, Toast.LENGTH_LONG);
            } else {
                showToast(msg, Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * 自定义显示Toast时间
     *
     * @param msg
     * @param duration
     */
    public static void showToast(String msg, int duration) {
        // Because the same Toast is reused, a toast already on screen just changes its text.
        tv_toast.setText(msg);
        toast.setDuration(duration);
        toast.show();
    }

}
