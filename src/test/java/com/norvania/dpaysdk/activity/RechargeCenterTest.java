package com.norvania.dpaysdk.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvania.dpaysdk.DPayManager;
import com.norvania.dpaysdk.DPaySdk;
import com.norvania.dpaysdk.resource.ResourceLookup;
import com.norvania.dpaysdk.util.BitmapCache;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stubs.BillingServer;
import stubs.StandIns;
import support.Ui;

@RunWith(RobolectricTestRunner.class)
public class RechargeCenterTest {
    Activity game;
    BillingServer billing;

    @Before
    public void setUp() {
        game = prepare();
        billing = StandIns.start().billing;
    }

    /** Fresh stand-ins, app info as the game gets it, logged out, no channels cached; returns the game. */
    static Activity prepare() {
        stubs.Host.prepare(RuntimeEnvironment.getApplication());
        StandIns.start().reset();
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        DPaySdk.init(game);
        // App info is fetched after init, so the test waits for it before any screen uses it.
        Ui.until("app info", () -> DPayManager.getInstance().hasAppInfo());
        DPaySdk.clearLogin();
        DPayManager.getInstance().setGoodsList(new ArrayList<>());
        return game;
    }

    static int id(String name) {
        return ResourceLookup.getViewId(name);
    }

    static String text(Activity screen, String view) {
        return ((TextView) screen.findViewById(id(view))).getText().toString();
    }

    static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(id("dpay_tv_toastview"))).getText().toString();
    }

    /** Logs in through the SDK's own login screen. */
    static void logIn(DPayActivityLogin login) {
        ((EditText) login.findViewById(id("dpay_et_user"))).setText("dp7");
        ((EditText) login.findViewById(id("dpay_et_password"))).setText("secret");
        login.findViewById(id("dpay_btn_login")).performClick();
        Ui.until("login", DPaySdk::hasCoins);
    }

    static void logIn() {
        // The login screen is built directly with the recharge action rather than started through
        // the SDK.
        logIn(Robolectric.buildActivity(DPayActivityLogin.class, new Intent("com.norvania.dpaysdk.LoginActivity.action_recharge")).setup().get());
    }

    /** The first row of the channel grid, once the channels are there. */
    static ViewGroup channelRow(Activity screen) {
        ViewGroup mode = screen.findViewById(id("dpay_rl_mode"));
        // The grid fills only after the channel list arrives. The container then holds one child,
        // whose first child is the first row.
        Ui.until("channels", () -> mode.getChildCount() == 1);
        return (ViewGroup) ((ViewGroup) mode.getChildAt(0)).getChildAt(0);
    }

    /** The request code of the screen `from` started last. */
    static int requestCode(Activity from) {
        ShadowActivity.IntentForResult last = shadowOf(from).peekNextStartedActivityForResult();
        // Checks that the latest plain started intent is the same one that was started for a
        // result, so the code returned belongs to that screen.
        assertSame(shadowOf(from).peekNextStartedActivity(), last.intent);
        return last.requestCode;
    }

    /** Passes the result the child set back to the screen that started it. */
    static void handBack(Activity parent, Activity child) {
        // Hands back the child's own intent with its result code and data, as the platform would
        // when the child finishes.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    private DPayActivityRechargeCenter center() {
        DPaySdk.startRecharge(game);
        // The SDK starts the recharge center from the game with request code 12.
        assertEquals(12, requestCode(game));
        return Ui.open(game, DPayActivityRechargeCenter.class);
    }

    /** Robolectric's showDialog calls only onCreateDialog(int), so the dialog the platform would show is built here. */
    private static AlertDialog loginDialog(DPayActivityRechargeCenter center) {
        // Dialog id 1 is the login prompt.
        assertEquals(Integer.valueOf(1), shadowOf(center).getLastShownDialogId());
        AlertDialog dialog = (AlertDialog) center.onCreateDialog(1, null);
        dialog.show();
        assertEquals("充值前请先登录，现在登录？", shadowOf(dialog).getMessage().toString());
        return dialog;
    }

    @Test
    public void loggedOutCenterAsksToLogIn() {
        // Both the positive button, labelled 取消, and the back key dismiss the prompt and close the
        // center. Here 0 stands for the back key.
        for (int button : new int[] {DialogInterface.BUTTON_POSITIVE, 0}) {
            DPayActivityRechargeCenter center = center();
            AlertDialog dialog = loginDialog(center);
            if (button == 0) {
                dialog.onBackPressed();
            } else {
                assertEquals("取消", dialog.getButton(button).getText().toString());
                dialog.getButton(button).performClick();
            }
            Ui.until("center closed", center::isFinishing);
        }
        DPayActivityRechargeCenter center = center();
        AlertDialog dialog = loginDialog(center);
        // Logged out, the balance view reads 点击登录, and tapping it opens login with the recharge
        // action.
        assertEquals("点击登录", text(center, "dpay_tv_balance"));
        center.findViewById(id("dpay_tv_balance")).performClick();
        assertEquals("com.norvania.dpaysdk.LoginActivity.action_recharge", Ui.started(center).getAction());
        // A channel click while logged out only shows a toast and starts nothing.
        channelRow(center).getChildAt(0).performClick();
        assertEquals("请先登录", toast());
        assertNull(shadowOf(center).peekNextStartedActivity());

        // The negative button, labelled 确定, opens login with request code 12, and a successful
        // login there returns RESULT_OK.
        assertEquals("确定", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Ui.until("login opened", () -> shadowOf(center).peekNextStartedActivity() != null);
        assertEquals(12, requestCode(center));
        DPayActivityLogin login = Ui.open(center, DPayActivityLogin.class);
        logIn(login);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
    }

    @Test
    public void loggedInCenterShowsBalanceAndSupportedChannels() {
        logIn();
        billing.setBalance(12.5f);
        DPayActivityRechargeCenter center = center();
        assertEquals("dp7", text(center, "dpay_tv_username"));
        // 12.5 is shown with two decimals as 12.50.
        Ui.until("balance refreshed", () -> text(center, "dpay_tv_balance").equals("余额：12.50D币"));
        ViewGroup row = channelRow(center);
        // The row has four cells. Only the first holds a channel item, and the other three are
        // plain views, not view groups.
        assertEquals(4, row.getChildCount());
        assertEquals("网银支付", ((TextView) row.getChildAt(0).findViewById(id("dpay_recharge_pattern_title"))).getText().toString());
        for (int i = 1; i < 4; i++) {
            assertFalse(row.getChildAt(i) instanceof ViewGroup);
        }
        ImageView icon = row.getChildAt(0).findViewById(id("dpay_recharge_pattern_icon"));
        // The icon loads asynchronously and must be the very bitmap BitmapCache holds for the
        // channel's image URL.
        Ui.until("icon", () -> ((BitmapDrawable) icon.getDrawable()).getBitmap()
                == BitmapCache.getInstance().get("http://billing.example/img/pay1.png"));
        // Opening a second center shows the channels without another type 18 request, so the list
        // fetched the first time is reused.
        channelRow(center());
        assertEquals(1, billing.receivedTypes().stream().filter(t -> t == 18).count());

        // A channel click starts the amount screen with request code 11.
        row.getChildAt(0).performClick();
        assertEquals(11, requestCode(center));
        assertEquals(DPayActivityRechargeAmount.class.getName(), Ui.started(center).getComponent().getClassName());
    }

    @Test
    public void balanceNotEnoughShowsShortfallAndHandsBackTheRecharge() {
        logIn();
        // The game starts the page for a result with a required amount of 2.5.
        game.startActivityForResult(new Intent(game, DPayActivityBalanceNotEnough.class).putExtra("extra_required_amount", 2.5f), 11);
        DPayActivityBalanceNotEnough page = Ui.open(game, DPayActivityBalanceNotEnough.class);
        // The shortfall 2.5 is shown as 2.50, next to the exchange rate 10.00.
        assertEquals("余额不足，还需2.50，请选择充值方式（兑换比例 10.00）", text(page, "dpay_need_charge_amount"));
        ViewGroup row = channelRow(page);
        assertEquals(4, row.getChildCount());
        row.getChildAt(0).performClick();
        assertEquals(11, requestCode(page));
        DPayActivityRechargeAmount amount = Ui.open(page, DPayActivityRechargeAmount.class);
        // For a shortfall of 2.50 the amount screen is prefilled with 3.
        assertEquals("3", ((EditText) amount.findViewById(id("dpay_et_other_amount"))).getText().toString());
        Intent data = new Intent().putExtra("extra_recharge_result", 1);
        // When the amount screen returns RESULT_OK with a recharge result, the page finishes and
        // passes on the same result code and the same Intent object.
        shadowOf(page).receiveResult(amount.getIntent(), Activity.RESULT_OK, data);
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertSame(data, shadowOf(page).getResultIntent());
    }
}
