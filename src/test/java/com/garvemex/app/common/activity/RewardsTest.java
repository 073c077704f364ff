/*
 * Exercises two reward screens with canned replies. The recommend test lets the start-up requests
 * run, waits and settles, then checks the share code from the guest-info reply and that the share
 * dialog takes its title from shareName. The wheel test grants audio recording, loads the prize
 * list and spins. It then advances the main looper in steps, with full window draws in between,
 * until the prize dialog shows the amount and remark.
 */
package com.garvemex.app.common.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.garvemex.app.common.SaveData;
import com.garvemex.app.testing.Backend;
import com.obnevel.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Rewards: the recommend page's code and share, and a spin of the sign-in wheel. */
@RunWith(RobolectricTestRunner.class)
public class RewardsTest {

    private static final String OK = "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"\"";

    private Application app;

    @Before
    public void setUp() {
        Backend.start();
        app = RuntimeEnvironment.getApplication();
        SaveData.cacheJsessionId(app, "session-1");
    }

    @Test
    public void recommendPageShowsTheShareCodeAndSharesThePromoLink() {
        Backend.answer("/tPubMember/detailGuestInfo", OK + ",\"shareCode\":\"SC8866\"}}}");
        Backend.answer("/tPubMember/getMyPromoCode", OK + ",\"promoCode\":\"P1\",\"userType\":\"1\",\"userNamePy\":\"zs\"}}}");
        Backend.answer("/selectSysParamConf", OK + ",\"paramValue\":\"3\"}}}");
        Backend.answer("/selectPubShareMsg", OK + ",\"shareInfo\":\"送你优惠券\",\"shareName\":\"推荐有奖\","
                + "\"shareAddress\":\"http://www.travelapp.example/s\"}}}");
        RecommendAwardActivity award = Robolectric.buildActivity(RecommendAwardActivity.class,
                new Intent(app, RecommendAwardActivity.class)).setup().get();
        // The test waits for the share-message request, and settle follows so all start-up replies
        // are handled before the code is read.
        Backend.waitFor(() -> Backend.request("/selectPubShareMsg") != null);
        Backend.settle();
        assertEquals("SC8866", ((TextView) award.findViewById(R.id.tv_recommend_code)).getText().toString());

        award.findViewById(R.id.tv_share).performClick();
        AlertDialog share = ShadowAlertDialog.getLatestAlertDialog();
        // The share dialog's title is the shareName from the reply.
        assertEquals("推荐有奖", shadowOf(share).getTitle().toString());
    }

    @Test
    public void wheelSpinShowsTheCoppersWon() {
        // RECORD_AUDIO is granted before the activity is built, so the screen starts with it
        // already held.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // confValue and signCount are both 8, so the dialog's 8 消费积分 matches either source.
        Backend.answer("/point/v1/querySignNums", OK + ",\"copperList\":[{\"confValue\":\"8\",\"remark\":\"手气不错\"}]}}}");
        Backend.answer("/point/v1/doTurn", OK + ",\"signCount\":\"8\"}}}");
        LuckyTurntableSignActivity wheel = Robolectric.buildActivity(LuckyTurntableSignActivity.class,
                new Intent(app, LuckyTurntableSignActivity.class).putExtra("count", 1)).setup().get();
        Backend.waitFor(() -> Backend.request("/point/v1/querySignNums") != null);
        Backend.settle();
        // The prize list is waited for and settled before the click, so the spin starts with it
        // handled.
        wheel.findViewById(R.id.id_start_btn).performClick();
        Backend.waitFor(() -> Backend.request("/point/v1/doTurn") != null);
        Backend.settle();
        // Looper time advances in steps: 1600 ms, a full draw of the window, another 4000 ms, a
        // second draw, then a final idle. This lets the spin's timed work and any work done while
        // drawing all run before the dialog is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        View root = wheel.getWindow().getDecorView();
        // Math.max keeps the bitmap at least 1 by 1, since the decor view may have zero size under
        // Robolectric and createBitmap rejects zero sizes.
        Bitmap frame = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(frame));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        root.draw(new Canvas(frame));
        shadowOf(Looper.getMainLooper()).idle();

        Dialog won = ShadowDialog.getLatestDialog();
        assertEquals("8 消费积分", ((TextView) won.findViewById(R.id.tv_copper_bean)).getText().toString());
        assertEquals("手气不错", ((TextView) won.findViewById(R.id.tv_copper_hint)).getText().toString());
    }
}
