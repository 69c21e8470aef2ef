package com.norvania.dpaysdk.activity;

import static com.norvania.dpaysdk.activity.AccountScreensTest.THIRD_PARTY;
import static com.norvania.dpaysdk.activity.AccountScreensTest.assertStarted;
import static com.norvania.dpaysdk.activity.AccountScreensTest.awaitToast;
import static com.norvania.dpaysdk.activity.AccountScreensTest.next;
import static com.norvania.dpaysdk.activity.AccountScreensTest.submit;
import static com.norvania.dpaysdk.activity.AccountScreensTest.text;
import static com.norvania.dpaysdk.activity.AccountScreensTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.norvania.dpaysdk.DPaySdk;
import com.norvania.dpaysdk.ui.SpinnerCheckBox;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import stubs.BillingServer;
import stubs.StandIns;
import support.Ui;
import yayo.wechatpay.R;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
    private BillingServer billing;

    @Before
    public void setUp() {
        billing = AccountScreensTest.prepare();
    }

    /**
     * The current screen's menu button is unclickable and red, while the other of the home and
     * about buttons stays clickable, and the title view shows the screen's name.
     */
    private static void assertCurrent(DPayActivityBase screen, Button button, String title) {
        assertEquals(title, text(screen, R.id.dpay_main_title));
        assertFalse(button.isClickable());
        assertEquals(RuntimeEnvironment.getApplication().getColor(R.color.dpay_red), button.getCurrentTextColor());
        assertTrue((button == screen.homeButton ? screen.aboutButton : screen.homeButton).isClickable());
    }

    /**
     * Logged out, the entries that need an account open the login screen with the third-party
     * action.
     */
    private static void assertOpensLogin(DPayActivityBase screen) {
        Intent intent = Ui.started(screen);
        assertEquals(DPayActivityLogin.class.getName(), intent.getComponent().getClassName());
        assertEquals(THIRD_PARTY, intent.getAction());
    }

    @Test
    public void menuOpensScreensMarksCurrentOneAndCloseFinishesAll() {
        DPayActivityRechargeCenter recharge = AccountScreensTest.startRecharge();
        assertCurrent(recharge, recharge.rechargeButton, "充值中心");
        recharge.homeButton.performClick();
        assertOpensLogin(recharge);
        recharge.storeButton.performClick();
        assertStarted(recharge, DPayActivityShoppingMall.class);
        recharge.aboutButton.performClick();
        Dialog about = ShadowDialog.getLatestDialog();
        assertEquals("Yayo", ((TextView) about.findViewById(R.id.dpay_app_name)).getText().toString());
        assertEquals("1001\n0028", ((TextView) about.findViewById(R.id.dpay_app_about)).getText().toString());
        // The SDK line of the about dialog arrives after it opens, hence the wait.
        Ui.until("sdk version", () -> "2.0\nExample Games Ltd.".equals(
                ((TextView) about.findViewById(R.id.dpay_sdk_about)).getText().toString()));
        recharge.feedbackButton.performClick();
        DPayActivityFeedBack feedback = next(recharge, DPayActivityFeedBack.class);
        assertCurrent(feedback, feedback.feedbackButton, "用户反馈");
        // The menu popup must be shown before its recharge button is clicked.
        feedback.navigation.performClick();
        feedback.rechargeButton.performClick();
        assertStarted(feedback, DPayActivityRechargeCenter.class);
        // The close button finishes the current screen and also the recharge center opened before
        // it.
        feedback.findViewById(R.id.dpay_closed).performClick();
        assertTrue(feedback.isFinishing());
        assertTrue(recharge.isFinishing());
    }

    @Test
    public void expiredLoginClearsAccountAndOpensLogin() {
        AccountScreensTest.logIn(THIRD_PARTY);
        DPayActivityModifyPassWord modify = AccountScreensTest.open(DPayActivityModifyPassWord.class);
        StandIns.start().reset();
        int shown = ShadowToast.shownToastCount();
        submit(modify, R.id.dpay_btn_submit, R.id.dpay_et_old_password, "secret12", R.id.dpay_et_new_password, "secret34");
        // That answer logs the client out, clears the user id and opens login. Afterwards the home
        // button also leads to login.
        assertEquals("用户未登录或已过期，请重新登录。", awaitToast(shown));
        assertFalse(DPaySdk.hasCoins());
        assertNull(DPaySdk.getUserId());
        assertOpensLogin(modify);
        modify.navigation.performClick();
        modify.homeButton.performClick();
        assertOpensLogin(modify);
    }

    @Test
    public void closingAnOlderPageKeepsTheNewestAsContextAndAMenuBoxMadeInCodeOpens() {
        DPayActivityFeedBack older = AccountScreensTest.open(DPayActivityFeedBack.class);
        DPayActivityFeedBack newer = AccountScreensTest.open(DPayActivityFeedBack.class);
        // Destroying the older of two screens leaves DPaySdk.sContext on the newer one rather than
        // clearing it.
        ShadowInstrumentation.getInstrumentation().callActivityOnDestroy(older);
        assertSame(newer, DPaySdk.sContext);
        // A SpinnerCheckBox created in code, not inflated from a layout, still opens its popup
        // once it is attached and bound to a layout.
        SpinnerCheckBox box = new SpinnerCheckBox(newer);
        ((ViewGroup) newer.navigation.getParent()).addView(box);
        box.bindPopup(R.layout.dpay_top_menu, null);
        box.performClick();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void noNetworkShowsNetworkMessage() {
        DPayActivityFeedBack feedback = AccountScreensTest.open(DPayActivityFeedBack.class);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        submit(feedback, R.id.dpay_btn_submit, R.id.dpay_feedback_content, "good game", R.id.dpay_feedback_contact, "me@example.com");
        assertEquals("网络连接失败，请检查网络", toast());
        assertFalse(billing.receivedTypes().contains(15));
        assertTrue(feedback.submitButton.isEnabled());
    }
}
