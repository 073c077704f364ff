/*
 * Shows a bare ProgressBar in a title-less dialog with a transparent window background, so only
 * the spinner appears over the screen.
 */
package com.garvemex.app.net;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * The spinning "loading" dialog shown while a request runs.
 */
public class CustomPressDialog extends Dialog {

    public CustomPressDialog(Context context) {
        super(context);
        // Requested before setContentView, as Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(context));
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * Each call builds a fresh dialog; callers show and dismiss it themselves.
     */
    public static CustomPressDialog createDialog(Context context) {
        return new CustomPressDialog(context);
    }

    /** The same dialog; the callers pass a type ("1") that asks for no other look. */
    public static CustomPressDialog createDialog(Context context, String type) {
        return createDialog(context);
    }
}
