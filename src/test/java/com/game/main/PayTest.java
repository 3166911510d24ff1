/*
 * Drives the game's pay flow end to end in Robolectric. Each test builds GameMain, answers the
 * sign-in screen it opens, then calls JniCall as the game would and feeds store results back with
 * receiveResult. Outcomes are read from what the app leaves behind: the order records and events
 * in AdReqUtils, toasts, dialogs, started activities, and the PayCallback scripts logged under the
 * JsBridge tag. The Iap, HuaweiIdAuthManager and HwAds switches are static, so reset clears them
 * before every test.
 */
package com.game.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.callevex.sdk.Configure;
import com.huawei.hms.ads.HwAds;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.util.JniCall;
import com.xy.httpreq.AdReqUtils;
import com.xy.utils.SpUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

/** Sign-in and pay through PayHuawei, driven as the game does through JniCall. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {
    /**
     * Set by start(); it stays null until a test calls start or signIn.
     */
    private GameMain game;

    @Before
    public void reset() {
        // These fields are static and can outlive one test, so without this a paid flag or owned
        // purchase from an earlier test could carry into the next.
        Iap.paid = false;
        Iap.owned.clear();
        HuaweiIdAuthManager.signedInOpenId = null;
        HwAds.failLoads = false;
    }

    @Test
    public void signInThenPaidPurchaseIsDeliveredOnceAndConfirmed() throws Exception {
        signIn();
        assertEquals("p1", SpUtils.getStr(game, "openId"));
        // Counted before buying, so the later check can require exactly one new pay-order event
        // whatever was logged earlier.
        int payEvents = Collections.frequency(AdReqUtils.getInstance().getEvents(), "setCommonEvent event_call_pay_order");

        Intent purchase = buy(2);
        assertEquals("com.game.main.gold300", purchase.getStringExtra("productId"));
        // The payload is the order number the game made; it keys the order record checked below.
        String orderSn = purchase.getStringExtra("developerPayload");
        Iap.paid = true;
        // The purchase intent itself is passed back as the result data, so the extras the game set
        // come back as the store's answer.
        shadowOf(game).receiveResult(purchase, Activity.RESULT_OK, purchase);
        idle();
        // scripts() returns every callback since the test began, so this also proves the purchase
        // was delivered exactly once.
        assertEquals(List.of("PayCallback.payResultCall(2,true,'pay success')"), scripts());
        assertEquals(payEvents + 1, Collections.frequency(AdReqUtils.getInstance().getEvents(), "setCommonEvent event_call_pay_order"));
        JSONObject order = AdReqUtils.getInstance().getOrders().getJSONObject(orderSn);
        assertEquals("2", order.getString("actionId"));
        assertTrue(order.getString("threeId").startsWith("hw")); // the store order id
        assertTrue(Iap.owned.isEmpty()); // consumed

        // The game confirms delivery; after this the order record must hold status 4 and the
        // latest toast must show the delivered text.
        JniCall.callPayBack(1);
        idle();
        assertEquals("商品已发放", ShadowToast.getTextOfLatestToast());
        assertEquals(4, AdReqUtils.getInstance().getOrders().getJSONObject(orderSn).getInt("status"));
    }

    @Test
    public void unpaidPurchaseAndUnknownActionDeliverNothing() {
        signIn();
        Intent purchase = buy(3);
        // Iap.paid is still false from reset, so this OK result is for a purchase that was never
        // paid.
        shadowOf(game).receiveResult(purchase, Activity.RESULT_OK, purchase);
        idle();
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());

        int orders = AdReqUtils.getInstance().getOrders().length();
        // Action 99 is expected to match no product, so no purchase screen opens and no order
        // record is added.
        JniCall.pay(99);
        idle();
        assertNull(shadowOf(game).getNextStartedActivityForResult());
        assertEquals(orders, AdReqUtils.getInstance().getOrders().length());
        // Empty here also covers the unpaid purchase above: neither case may send any PayCallback.
        assertTrue(scripts().isEmpty());
    }

    @Test
    public void lostPurchaseIsRedeliveredThroughTheDialog() throws Exception {
        signIn();
        Intent purchase = buy(3);
        // paid in the store, but the result never came back (the game was killed)
        Iap.owned.put("lost1", new JSONObject().put("developerPayload", purchase.getStringExtra("developerPayload"))
                .put("payOrderId", "hwlost").put("purchaseToken", "lost1").toString());

        // Paying for a different action must first offer the owned but undelivered purchase
        // instead of opening the purchase screen.
        JniCall.pay(1);
        idle();
        assertNull(shadowOf(game).getNextStartedActivityForResult());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(game.getString(R.string.hw_str_pay_get), dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        // The callback carries action 3, taken from the lost order's payload, not the 1 just asked
        // for.
        assertEquals(List.of("PayCallback.payResultByLost(3)"), scripts());
        assertTrue(Iap.owned.isEmpty());
    }

    @Test
    public void gameMainAfterSignInOnlyLooksForLostPurchases() {
        signIn();
        // Counts the goods-query log lines already written during sign-in; gameMain must add none.
        int goodsAsked = ShadowLog.getLogsForTag("--order---->查询商品成功").size();
        JniCall.gameMain();
        idle();
        assertEquals(goodsAsked, ShadowLog.getLogsForTag("--order---->查询商品成功").size());
        assertNull(shadowOf(game).getNextStartedActivityForResult());
    }

    @Test
    public void failedSignInShowsTheLoginTipsWhichSignsInAgain() {
        start();
        IntentForResult signIn = next(1000);
        // Cancelling the sign-in screen must bring up the login tips dialog.
        shadowOf(game).receiveResult(signIn.intent, Activity.RESULT_CANCELED, new Intent());
        idle();
        AlertDialog tips = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(tips.isShowing());
        assertEquals("登录提示", shadowOf(tips).getTitle().toString());
        tips.getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // 重新登录 (the other button calls System.exit)
        idle();
        // The retry must open the sign-in screen again with the same request code.
        next(1000);
    }

    @Test
    public void oldUserIsNotAskedToSignInAtStart() throws Exception {
        // Set before start so the launch sees it.
        Configure.getConfig().put("olduser", 1);
        start();
        assertNull(shadowOf(game).getNextStartedActivityForResult());
        JniCall.pay(2); // paying still needs the sign-in
        idle();
        // The pay call must open sign-in (request code 1000), not the purchase screen (6666).
        next(1000);
    }

    private void start() {
        game = Robolectric.buildActivity(GameMain.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // PayHuawei.init's delayed start
    }

    private void signIn() {
        start();
        // Answers the first sign-in screen with the open id p1, which the first test expects to
        // find stored under openId.
        shadowOf(game).receiveResult(next(1000).intent, Activity.RESULT_OK,
                new Intent().putExtra(HuaweiIdAuthManager.EXTRA_OPEN_ID, "p1"));
        idle();
    }

    /** The game's pay call up to the purchase screen; returns the purchase intent. */
    private Intent buy(int action) {
        JniCall.pay(action);
        idle();
        // Purchase screens are expected with request code 6666.
        return next(6666).intent;
    }

    private IntentForResult next(int requestCode) {
        // Takes the oldest recorded start off the queue; if none was started, the next line fails
        // the test.
        IntentForResult started = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        return started;
    }

    private static List<String> scripts() {
        // Keeps only messages starting with PayCallback, so other scripts the bridge logs do not
        // affect the list checks.
        return ShadowLog.getLogsForTag("JsBridge").stream().map(l -> l.msg).filter(m -> m.startsWith("PayCallback"))
                .collect(Collectors.toList());
    }

    private static void idle() {
        // Runs only the main-looper tasks already due; delayed tasks need idleFor, as in start().
        shadowOf(Looper.getMainLooper()).idle();
    }
}
