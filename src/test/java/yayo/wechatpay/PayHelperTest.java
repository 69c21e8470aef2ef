/*
 * Drives purchases, login checks and recharges from the engine's entry points on YayoGameMidlet,
 * reading the outcome from the engine's painted colour, the latest toast and the stats events.
 * Each helper first presses engine key 9, which paints GREY (9 × 0x010101 over opaque black). GREY
 * afterwards therefore means no result reached the engine, while RED, GREEN and YELLOW come from
 * the result paths. Purchases finish in the background and are awaited through
 * PayHelper.payInfoList emptying.
 */
package yayo.wechatpay;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.norvania.dpaysdk.DPaySdk;
import com.norvania.dpaysdk.activity.DPayActivityLogin;
import com.norvania.dpaysdk.activity.DPayActivityRechargeCenter;
import com.norvania.dpaysdk.net.ApiClient;

import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import stubs.StandIns;
import support.Ui;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class PayHelperTest {
    static final int GREEN = 0xFF20A040, RED = 0xFFC03030, YELLOW = 0xFFE0C020, GREY = 0xFF090909;
    StandIns standIns;
    YayoGameMidlet game;

    @Before
    public void setUp() {
        stubs.Host.prepare(RuntimeEnvironment.getApplication());
        standIns = StandIns.start();
        standIns.reset();
        // A full setup also starts the game's timer and an account sync; tearDown stops the one
        // and waits out the other.
        game = Robolectric.buildActivity(YayoGameMidlet.class).setup().get();
        // The test starts logged out and with no pending purchase, so each test begins from the
        // not-logged-in branch.
        DPaySdk.clearLogin();
        PayHelper.payInfoList.clear();
    }

    @After
    public void tearDown() {
        YayoGameMidlet.stopTimer_java(0);
        UserAccountTest.awaitSync();
    }

    private int colour() {
        return YayoGameMidletTest.colour(game);
    }

    /** The engine buys a product; returns the engine's colour once PayCallback has run. */
    private int pay(String code) {
        game.yayoKeyPress(9);
        YayoGameMidlet.yayoPay_java("item", code, "info");
        // An empty payInfoList marks the end of this purchase, and the colour is read only after
        // that.
        Ui.until("purchase result " + code, PayHelper.payInfoList::isEmpty);
        return colour();
    }

    private Set<String> events() {
        Set<String> events = new HashSet<>();
        standIns.stats.uploads().forEach(u -> {
            // Only the first event_id in each upload body is collected, since find runs once per
            // body.
            Matcher m = Pattern.compile("\"event_id\":\"(\\w+)\"").matcher(u.body());
            if (m.find()) {
                events.add(m.group(1));
            }
        });
        return events;
    }

    @Test
    public void paidPurchaseMapsProductCodeReportsAndCallsEngine() {
        ApiClient.requestLogin("player", "secret");
        standIns.billing.setBalance(10);
        YayoGameMidlet.playSounds_java(1, -1);
        // Each row holds the product code, the expected goodsId and the suffix of the event pair;
        // for example, code 0005 buys goods 174 and reports wxqy_money and wxqy_moneyend.
        String[][] map = {{"0000", "166", "reg"}, {"0001", "175", "fuhuo"}, {"0002", "167", "sbjy"}, {"0003", "168", "mjjn"},
                {"0004", "169", "nlwx"}, {"0005", "174", "money"}, {"0006", "176", "cydlb"}, {"0007", "171", "dzdlb"},
                {"0008", "177", "dzs"}, {"0009", "173", "xdys"}};
        Set<String> expected = new HashSet<>();
        for (String[] m : map) {
            // Resetting toasts per row means the latest toast belongs to this purchase only.
            ShadowToast.reset();
            assertEquals(m[0], GREEN, pay(m[0]));
            assertEquals(Integer.parseInt(m[1]), PayHelper.payInfo.goodsId);
            assertEquals("购买成功！", ShadowToast.getTextOfLatestToast());
            expected.add("wxqy_" + m[2]);
            expected.add("wxqy_" + m[2] + "end");
        }
        // The music started before the loop must be gone once the purchases are done.
        assertNull(YayoGameMidletTest.music());
        Ui.until("purchase events " + expected, () -> events().containsAll(expected));
    }

    @Test
    public void failedPurchaseBranches() {
        ShadowToast.reset();
        assertEquals(RED, pay("0000"));
        assertEquals("用户未登录或登录过期，购买失败！", ShadowToast.getTextOfLatestToast());
        ApiClient.requestLogin("player", "secret");
        ShadowToast.reset();
        // Logged in but with no balance set, the purchase neither toasts nor reaches the engine;
        // instead it opens the recharge centre for request code 12.
        assertEquals(GREY, pay("0000"));
        assertNull(ShadowToast.getTextOfLatestToast());
        IntentForResult recharge = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(12, recharge.requestCode);
        assertEquals(DPayActivityRechargeCenter.class.getName(), recharge.intent.getComponent().getClassName());
        // Each failNext makes the next type-12 request fail with a server code, and each code has
        // its own failure toast.
        standIns.billing.failNext(12, 912);
        assertEquals(RED, pay("0000"));
        assertEquals("商品不存在，购买失败！", ShadowToast.getTextOfLatestToast());
        standIns.billing.failNext(12, 907);
        assertEquals(RED, pay("0000"));
        assertEquals("非法访问。购买失败！", ShadowToast.getTextOfLatestToast());
        standIns.billing.failNext(12, 5);
        assertEquals(RED, pay("0000"));
        assertEquals("服务器异常。购买失败！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginCheckOpensLoginAndResultReachesEngine() {
        assertFalse(YayoGameMidlet.yayoIsLogin_java(0));
        // The check while logged out returns false and opens login for request 11 with the
        // third-party action; a cancelled result paints RED.
        IntentForResult login = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(11, login.requestCode);
        assertEquals("com.norvania.dpaysdk.LoginActivity.third_party", login.intent.getAction());
        shadowOf(game).receiveResult(login.intent, Activity.RESULT_CANCELED, null);
        assertEquals(RED, colour());
        // The login screen is built from the same intent, filled in and submitted, and its
        // RESULT_OK is then handed to the game by hand through receiveResult.
        DPayActivityLogin screen = Robolectric.buildActivity(DPayActivityLogin.class, login.intent).setup().get();
        ((EditText) screen.findViewById(id("dpay_et_user"))).setText("player");
        ((EditText) screen.findViewById(id("dpay_et_password"))).setText("secret");
        screen.findViewById(id("dpay_btn_login")).performClick();
        Ui.until("login", screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        shadowOf(game).receiveResult(login.intent, Activity.RESULT_OK, null);
        assertEquals(YELLOW, colour());
        assertTrue(YayoGameMidlet.yayoIsLogin_java(0));
        // Once logged in, checking again must not open another screen.
        assertNull(shadowOf(game).getNextStartedActivityForResult());
        Ui.until("login event", () -> events().contains("wxqy_login"));
    }

    private int id(String name) {
        // The SDK's view ids are found by name in the game's package resources.
        return game.getResources().getIdentifier(name, "id", game.getPackageName());
    }

    /** The recharge screen answers request 12 with this result and, if not null, this recharge state. */
    private int recharge(int resultCode, Integer state) {
        game.yayoKeyPress(9);
        DPaySdk.startRecharge(game);
        // A null state sends no data intent at all, as a cancelled screen would; otherwise the
        // state is carried in extra_recharge_result.
        Intent data = state == null ? null : new Intent().putExtra("extra_recharge_result", state);
        shadowOf(game).receiveResult(shadowOf(game).getNextStartedActivityForResult().intent, resultCode, data);
        return colour();
    }

    @Test
    public void rechargeResultsReachEngine() {
        // A cancel paints RED with the balance toast, state 1 paints YELLOW with the success
        // toast, and state 2 paints RED with the failure toast.
        assertEquals(RED, recharge(Activity.RESULT_CANCELED, null));
        assertEquals("余额不足，购买失败！", ShadowToast.getTextOfLatestToast());
        assertEquals(YELLOW, recharge(Activity.RESULT_OK, 1));
        assertEquals("充值成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(RED, recharge(Activity.RESULT_OK, 2));
        assertEquals("充值失败！", ShadowToast.getTextOfLatestToast());
    }
}
