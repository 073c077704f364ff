/*
 * Acts out an app launch under Robolectric with native graphics. It points the backend at canned
 * answers or at no network, grants every permission the app asks for, and starts the launcher
 * activity. It then follows up to five explicit activity starts. After each screen it lets timers
 * and requests settle, then prints the visible texts of the last screen. It draws that screen into
 * a fixed 1080x1920 picture. Any popup or dialog that is showing is laid over it and darkened
 * beneath.
 */
package com.garvemex.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garvemex.app.testing.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (not a test: the normal test run skips it; README gives its command). Does the host's
 * part: starts the launcher activity as Android would, follows the screens it opens, prints the
 * visible texts of the screen it ends on and writes a PNG of it. -Dbackend.answers=FOLDER names a
 * folder of backend answers (a JSON file per request path, '_' for '/'); without it requests fail
 * as with no network. -Dstart.png=FILE names the picture (default target/start.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // The backend is started before any activity, so the first requests already reach it.
        Backend.start();
        String answers = System.getProperty("backend.answers");
        if (answers != null && !answers.isEmpty()) {
            Backend.answerFolder(new File(answers));
        } else {
            Backend.noNetwork();
        }
        // a phone whose user grants what the app asks for
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(RuntimeEnvironment.getApplication()
                .getPackageManager().getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(),
                        PackageManager.GET_PERMISSIONS).requestedPermissions);
        // setup runs create, start, resume and the first layout, as a real launch would.
        Activity screen = Robolectric.buildActivity(GuidanceActivity.class).setup().get();
        settle();
        // At most five hops, so screens that keep opening one another cannot loop forever.
        for (int hop = 0; hop < 5; hop++) {
            Intent next = shadowOf(screen).getNextStartedActivity();
            // Implicit intents, such as a share or a settings page, have no component and cannot
            // be built here, so they are skipped.
            while (next != null && next.getComponent() == null) {
                next = shadowOf(screen).getNextStartedActivity();
            }
            if (next == null) {
                break;
            }
            // The started class is loaded by name and built with its own intent, so its extras
            // reach it.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            screen = Robolectric.buildActivity(type, next).setup().get();
            settle();
        }
        View root = screen.getWindow().getDecorView();
        System.out.println("Screen: " + screen.getClass().getName());
        printTexts(root);
        Bitmap picture = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        // The screen is laid out at exactly 1080x1920 before it is drawn.
        draw(root, canvas, 1920);
        // a popup or dialog over the screen, drawn at the bottom as it shows
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A showing popup takes precedence over a showing dialog; at most one of them is drawn.
        View over = popup != null && popup.isShowing() ? popup.getContentView()
                : dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
        if (over != null) {
            System.out.println("Over it:");
            printTexts(over);
            // An alpha of 0x80 darkens the screen by about half beneath the overlay.
            canvas.drawARGB(0x80, 0, 0, 0);
            canvas.save();
            // The overlay is measured at its natural height and aligned to the bottom; a 600 px
            // popup, for example, is drawn from y = 1320.
            canvas.translate(0, 1920 - measure(over, View.MeasureSpec.UNSPECIFIED));
            over.draw(canvas);
            canvas.restore();
        }
        File png = new File(System.getProperty("start.png", "target/start.png"));
        try (FileOutputStream out = new FileOutputStream(png)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + png.getAbsolutePath());
    }

    /**
     * The width is always exactly 1080 px. An EXACTLY height forces 1920 px; UNSPECIFIED lets the
     * view choose its height. The result is capped at 1920 px and laid out at the top left.
     */
    private static int measure(View view, int heightMode) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(heightMode == View.MeasureSpec.EXACTLY ? 1920 : 0, heightMode));
        int height = Math.min(view.getMeasuredHeight(), 1920);
        view.layout(0, 0, 1080, height);
        return height;
    }

    private static void draw(View view, Canvas canvas, int height) {
        measure(view, View.MeasureSpec.EXACTLY);
        view.draw(canvas);
    }

    /** Lets the requests answer and the screen's timers (a splash countdown) run out. */
    private static void settle() throws InterruptedException {
        // About three real seconds, in which each pass advances the main looper 100 ms and sleeps
        // 50 ms so that background threads can answer; roughly 60 passes, or about 6 s of looper
        // time, enough for a splash countdown.
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        // Backend.settle runs after the loop, once the screens have sent their last requests.
        Backend.settle();
    }

    /**
     * Depth-first, in child order; a view that is not VISIBLE hides its whole subtree, and empty
     * texts are not printed.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
