/*
 * Robolectric tests of the Xiaomi game center made by GameCenterTestCase.create. The tests read
 * two records: MiCommplatform.calls, the SDK calls as strings, and events, the callbacks the game
 * center reports. Login, account switch, logout, purchase, recharge, show and order are started.
 * They then finish when Engine.idle runs the main looper, or when waitFor sees a background task
 * end. MiCommplatform.answerNext sets the answer to the next SDK call, which is how a test chooses
 * success, cancel or failure.
 */
package com.velmenex.mobile;

import static com.velmenex.mobile.http.LoopbackServer.waitFor;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.velmenex.mobile.http.LoopbackServer;
import com.velmenex.mobile.ui.ProgressHUD;
import com.velmenex.mobile.util.OrderInfoTask;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class XiaomiGameCenterTest extends GameCenterTestCase {

    @Test
    public void logsInSwitchesAccountAndLogsOut() {
        GameCenter gameCenter = create(appId());
        assertTrue(gameCenter.login());
        // Login answers on the main looper, so the state is only checked after idling.
        Engine.idle();
        assertTrue(gameCenter.isLoggedIn());
        assertEquals(UID, gameCenter.getUserId());
        assertEquals("player" + UID, gameCenter.getUserName());
        String session = gameCenter.getSessionId();
        assertFalse(session.isEmpty());
        // The session id also serves as the auth token.
        assertEquals(session, gameCenter.getAuthToken());

        assertTrue(gameCenter.switchAccount());
        Engine.idle();
        // Switching logs out and back in, which gives a new session.
        assertNotEquals(session, gameCenter.getSessionId());
        assertTrue(gameCenter.logout());
        Engine.idle();
        assertFalse(gameCenter.isLoggedIn());
        assertEquals("", gameCenter.getUserId());
        // Init runs once with the app id. After that, login gives miLogin, the switch gives
        // miLogout then miLogin, and logout gives miLogout. Every answer is followed by onLeave in
        // the events.
        assertEquals(asList("Init " + APP_ID, "miLogin", "miLogout", "miLogin", "miLogout"), MiCommplatform.calls);
        assertEquals(asList("onLogin", "onLeave", "onLogout", "onLeave", "onLogin", "onLeave", "onLogout", "onLeave"),
                events);
    }

    @Test
    public void withoutAnAppIdTheSdkIsNeverInitialised() {
        // A null app id skips the Init call that create(appId()) produces.
        GameCenter gameCenter = create(null);
        assertTrue(gameCenter.login());
        Engine.idle();
        // The login goes out with no listener, so nobody hears of it.
        assertEquals(asList("miLogin"), MiCommplatform.calls);
        assertFalse(gameCenter.isLoggedIn());
        // Without an app id, purchase returns false; with one, it would start a login, as
        // loginAnswersOtherThanSuccess shows.
        assertFalse(gameCenter.purchase(payment(6)));
        assertTrue(events.isEmpty());
    }

    @Test
    public void loginAnswersOtherThanSuccess() {
        GameCenter gameCenter = create(appId());
        // -12 becomes the answer to the login that the purchase starts.
        MiCommplatform.answerNext(-12);
        assertTrue(gameCenter.purchase(payment(6)));
        // A second purchase is refused while the first still waits for its login.
        assertFalse(gameCenter.purchase(payment(6)));
        Engine.idle();
        // A cancelled login fails the payment that waited for it.
        assertEquals(asList("onPay 1", "onLeave"), events);

        // A plain login answered with -18006 adds only onLeave, with no onLogin, and leaves the
        // user logged out.
        MiCommplatform.answerNext(-18006);
        gameCenter.login();
        Engine.idle();
        assertEquals(asList("onPay 1", "onLeave", "onLeave"), events);
        assertFalse(gameCenter.isLoggedIn());
    }

    @Test
    public void purchaseLogsInThenBuysTheConfiguredProduct() {
        XiaomiGameCenter gameCenter = (XiaomiGameCenter) create(appId());
        BaseGameCenter.ProductCfg cfg = new BaseGameCenter.ProductCfg();
        // payment(6) is paired with this product, and its pay code P1 and quantity 2 show up in
        // the SDK call checked below.
        BaseGameCenter.ProductConfig gold = new BaseGameCenter.ProductConfig("gold", "6", "60", "Gold", "CNY");
        gold.payCode = "P1";
        gold.quantity = 2;
        cfg.mProducts.add(gold);
        gameCenter.onProductCfg(cfg);

        // The success answer is set after purchase returns yet still reaches the pay step, because
        // both login and pay complete only while idling.
        assertTrue(gameCenter.purchase(payment(6)));
        MiCommplatform.answerNext(MiCommplatform.PAY_SUCCESS);
        Engine.idle();
        assertEquals(asList("onLogin", "onLeave", "onPay 0", "onLeave"), events);
        // amount, count (amount x quantity), order id, pay code, user info (empty: the charset
        // name for the extra data is hidden)
        assertTrue(MiCommplatform.calls.get(2), MiCommplatform.calls.get(2).matches("miUniPay 6 12 \\S+ P1 null"));

        GameCenter.Product product = gameCenter.getProducts().get(0);
        // Products come back with the price as a float and the detail 60 rendered as 60.0.
        assertEquals(asList("gold", "60.0", "CNY", 6f), asList(product.identifier, product.detail, product.currency, product.price));
    }

    @Test
    public void payStatusFollowsTheSdksAnswer() {
        GameCenter gameCenter = create(appId());
        gameCenter.login();
        Engine.idle();
        events.clear();
        gameCenter.purchase(payment(6));
        // Three queued purchases end with pay status -1, then 1 for the zero amount, then 0 for
        // the one that has PAY_SUCCESS set before it.
        gameCenter.purchase(payment(0));
        MiCommplatform.answerNext(MiCommplatform.PAY_SUCCESS);
        gameCenter.purchase(payment(6));
        Engine.idle();
        // cancelled (the stand-in's own answer), failed (nothing to charge), paid
        assertEquals(asList("onPay -1", "onLeave", "onPay 1", "onLeave", "onPay 0", "onLeave"), events);
    }

    @Test
    public void rechargeNeedsALogin() {
        GameCenter gameCenter = create(appId());
        GameCenter.RechargeArgs args = new GameCenter.RechargeArgs();
        args.orderId = "r1";
        args.zoneId = 3;
        args.amount = 50;
        // Refused before login with no SDK call, since the two recharge calls are the third and
        // fourth entries after Init and miLogin.
        assertFalse(gameCenter.recharge(args));
        gameCenter.login();
        Engine.idle();
        assertTrue(gameCenter.recharge(args));
        // As the expected calls show, an amount of 50 is sent as 50 while 1 is sent as 10, and the
        // zone id goes in a Bundle.
        args.amount = 1;
        assertTrue(gameCenter.recharge(args));
        assertEquals(asList("miUniPayOnline r1 " + UID + " 50 Bundle[{=3}]", "miUniPayOnline r1 " + UID + " 10 Bundle[{=3}]"),
                MiCommplatform.calls.subList(2, 4));
    }

    @Test
    public void showOpensTheEntrancePage() {
        GameCenter gameCenter = create(appId());
        // show accepts the page name passed here and starts an activity, while forum is refused.
        assertTrue(gameCenter.show(""));
        assertEquals("", shadowOf(activity).getNextStartedActivity().getAction());
        assertFalse(gameCenter.show("forum"));
    }

    @Test
    public void orderShowsTheHudThenBuysOrReportsTheError() throws Exception {
        XiaomiGameCenter gameCenter = (XiaomiGameCenter) create(appId());
        gameCenter.login();
        Engine.idle();
        events.clear();
        // The order shows a progress HUD with the ordering message at once, before its task
        // finishes.
        gameCenter.order("o1", "P1", "6.0", "Gold", 6, null, payment(6));
        ProgressHUD hud = (ProgressHUD) ShadowDialog.getLatestDialog();
        assertTrue(hud.isShowing());
        assertEquals(activity.getString(com.velmenex.mobile.mi.R.string.mi_ordering),
                ((TextView) hud.findViewById(R.id.message)).getText().toString());
        // The order task runs on the activity, which finds no network (hidden service name).
        waitFor(() -> !hud.isShowing());
        // Once the HUD is gone, the order has failed: the error toast is shown and the payment
        // ends with onPay 1.
        assertEquals(activity.getString(com.velmenex.mobile.mi.R.string.mi_order_error), ShadowToast.getTextOfLatestToast());
        assertEquals(asList("onPay 1", "onLeave"), events);

        // An order the server made is bought with the posted fields (all under the hidden key).
        try (LoopbackServer server = new LoopbackServer().answer("{\"\":0}")) {
            Map<String, String> post = new HashMap<String, String>();
            post.put("", "6");
            // Runs the order task directly against the loopback server, with the game center
            // receiving the result; the JSON answer leads to a miUniPay call.
            OrderInfoTask.newInstance().doRequest(null, server.url("/order"), post, payment(6), gameCenter);
            // Two more events, one onPay and one onLeave, mark the end of this payment.
            waitFor(() -> events.size() == 4);
        }
        assertEquals("miUniPay 6 6 6 6 6", MiCommplatform.calls.get(MiCommplatform.calls.size() - 1));
        assertEquals(asList("onPay 1", "onLeave", "onPay -1", "onLeave"), events);
    }
}
