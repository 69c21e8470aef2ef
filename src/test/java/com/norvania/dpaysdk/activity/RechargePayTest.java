package com.norvania.dpaysdk.activity;

import static com.norvania.dpaysdk.activity.RechargeCenterTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;

import com.norvania.dpaysdk.DPaySdk;

import java.time.Duration;
import java.util.HexFormat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.BillingServer;
import stubs.StandIns;
import support.Ui;

@RunWith(RobolectricTestRunner.class)
public class RechargePayTest {
    /**
     * Only the start of this URL matters: finishPage hands it to the web view client's
     * onPageStarted, and that is what sets off the pay page's status queries.
     */
    static final String FINISH = "http://pay.service.example/phone/index.php/Recharge/finish";
    Activity game;
    BillingServer billing;
    DPayActivityRechargeCenter center;

    @Before
    public void setUp() {
        game = prepare();
        billing = StandIns.start().billing;
        logIn();
    }

    /** The game opens the recharge center (with these extras) and the user picks the first channel. */
    private DPayActivityRechargeAmount amountScreen(Intent extras) {
        // Extras given here reach the amount screen through the center; that is how the preset
        // case passes extra_recharge_amount.
        game.startActivityForResult(extras.setClass(game, DPayActivityRechargeCenter.class), 12);
        center = Ui.open(game, DPayActivityRechargeCenter.class);
        channelRow(center).getChildAt(0).performClick();
        return Ui.open(center, DPayActivityRechargeAmount.class);
    }

    private static Intent submit(DPayActivityRechargeAmount amount) {
        amount.findViewById(id("dpay_confirm_charge")).performClick();
        // The pay page may start later than the click, so this waits for the next started activity
        // to be DPayActivityRecharge instead of checking once.
        Ui.until("pay page", () -> shadowOf(amount).peekNextStartedActivity() != null
                && DPayActivityRecharge.class.getName().equals(shadowOf(amount).peekNextStartedActivity().getComponent().getClassName()));
        assertEquals(11, requestCode(amount));
        return shadowOf(amount).peekNextStartedActivity();
    }

    private long queries() {
        // Counts type-7 requests, the status queries the pay page sends after FINISH;
        // statusPollBranches checks both their timing and their total with it.
        return billing.receivedTypes().stream().filter(t -> t == 7).count();
    }

    private static WebView web(DPayActivityRecharge page) {
        // The page holds its web view as child 0 of dpay_recharge_content, so it is found by
        // position.
        return (WebView) ((ViewGroup) page.findViewById(id("dpay_recharge_content"))).getChildAt(0);
    }

    private static void finishPage(DPayActivityRecharge page) {
        shadowOf(web(page)).getWebViewClient().onPageStarted(web(page), FINISH, null);
    }

    private static int result(DPayActivityRecharge page) {
        // The page may finish on a later looper message, so the helper waits first; the outcome is
        // carried in extra_recharge_result, and -1 means that extra was missing.
        Ui.until("pay page closed", page::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        return shadowOf(page).getResultIntent().getIntExtra("extra_recharge_result", -1);
    }

    @Test
    public void amountRules() {
        DPayActivityRechargeAmount amount = amountScreen(new Intent());
        CheckBox ten = amount.findViewById(id("dpay_ten"));
        CheckBox hundred = amount.findViewById(id("dpay_one_hundred"));
        EditText other = amount.findViewById(id("dpay_et_other_amount"));
        // Picking 100 after 10 unchecks 10, because the presets act as one choice; at 10 yuan per
        // coin, 100 coins cost 1000.00.
        ten.performClick();
        hundred.performClick();
        assertFalse(ten.isChecked());
        assertEquals("需支付：1000.00元（1元 = 0.10D币）", text(amount, "dpay_total_amount"));
        // Typing an amount clears the checked preset and is priced the same way: 25 coins give
        // 250.00.
        other.setText("25");
        assertFalse(hundred.isChecked());
        assertEquals("需支付：250.00元（1元 = 0.10D币）", text(amount, "dpay_total_amount"));
        // A decimal part is dropped from the total, so 25.5 is priced as 25 coins.
        other.setText("25.5");
        assertEquals("需支付：250.00元（1元 = 0.10D币）", text(amount, "dpay_total_amount"));
        hundred.performClick();
        hundred.performClick();
        assertEquals("需支付：250.00元（1元 = 0.10D币）", text(amount, "dpay_total_amount"));
        // The entry is cut to its first six digits: the eleven-digit text is priced as 123456
        // coins, 1234560.00.
        other.setText("12345678901");
        assertEquals("需支付：1234560.00元（1元 = 0.10D币）", text(amount, "dpay_total_amount"));
        // A leading dot and an empty field each raise their own toast and neither counts as an
        // amount, so confirm is refused and type 6 is never sent.
        other.setText(".");
        assertEquals("金额不能以小数点开头", toast());
        amount.findViewById(id("dpay_confirm_charge")).performClick();
        assertEquals("请选择或输入充值金额", toast());
        other.setText("");
        assertEquals("内容不能为空", toast());
        assertEquals("需支付：0.00元（1元 = 0.10D币）", text(amount, "dpay_total_amount"));
        amount.findViewById(id("dpay_confirm_charge")).performClick();
        assertEquals("请选择或输入充值金额", toast());
        assertFalse(billing.receivedTypes().contains(6));

        // With extra_recharge_amount set, the choice widgets are hidden and the fixed 50 coins are
        // priced at 500.00; submitting then sends type 6 with no picking.
        DPayActivityRechargeAmount preset = amountScreen(new Intent().putExtra("extra_recharge_amount", 50));
        assertEquals(View.GONE, preset.findViewById(id("dpay_recharge_amount_choose_content")).getVisibility());
        assertEquals(View.VISIBLE, preset.findViewById(id("dpay_recharge_amount_unchoose_content")).getVisibility());
        assertEquals("充值50D币，需支付：500.00元", text(preset, "dpay_total_amount_tips"));
        submit(preset);
        assertTrue(billing.receivedTypes().contains(6));
    }

    @Test
    public void amountSubmitOpensThePayPage() {
        DPayActivityRechargeAmount amount = amountScreen(new Intent());
        amount.findViewById(id("dpay_one_hundred")).performClick();
        Intent pay = submit(amount);
        // The order number in the returned URL rises with each submit in a test, and the typed
        // 25.5 below still gets order=2.
        assertEquals("http://billing.example/phone/pay.html?order=1", pay.getStringExtra("extra_recharge_url"));
        assertTrue(pay.getStringExtra("extra_recharge_id").startsWith("D"));
        DPayActivityRechargeAmount typed = amountScreen(new Intent());
        ((EditText) typed.findViewById(id("dpay_et_other_amount"))).setText("25.5");
        assertEquals("http://billing.example/phone/pay.html?order=2", submit(typed).getStringExtra("extra_recharge_url"));
    }

    @Test
    public void payPageAsksStatusAtFinishAndHandsThePaidResultBack() {
        DPayActivityRechargeAmount amount = amountScreen(new Intent());
        amount.findViewById(id("dpay_one_hundred")).performClick();
        Intent pay = submit(amount);
        DPayActivityRecharge page = Ui.open(amount, DPayActivityRecharge.class);
        assertEquals(pay.getStringExtra("extra_recharge_url"), shadowOf(web(page)).getLastLoadedUrl());

        // While the pay page is open, an SMS_RECEIVED broadcast carrying one PDU makes it show an
        // alert with the message body; idling the looper lets the receiver run.
        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("pdus", new Object[] {
                HexFormat.of().parseHex("07911326040000F0040B911346610089F60000208062917314080CC8F71D14969741F977FD07")});
        RuntimeEnvironment.getApplication().sendBroadcast(sms);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("How are you?", shadowOf(dialog).getMessage().toString());

        // Scripting a paid answer before the finish URL makes the single status query come back
        // paid, which the page reports as result 1, echoing both order ids.
        billing.setTopUpPaid(true);
        finishPage(page);
        assertEquals(1, result(page));
        Intent data = shadowOf(page).getResultIntent();
        assertEquals(pay.getStringExtra("extra_recharge_id"), data.getStringExtra("extra_recharge_id"));
        assertEquals(pay.getStringExtra("extra_urecharge_id"), data.getStringExtra("extra_urecharge_id"));
        // The amount screen takes the page's result and finishes, leaving getRate equal to the 100
        // chosen; the center then passes the very same Intent on to the game.
        handBack(amount, page);
        assertTrue(amount.isFinishing());
        assertEquals(100f, DPaySdk.getRate(), 0);
        handBack(center, amount);
        assertTrue(center.isFinishing());
        assertSame(data, shadowOf(center).getResultIntent());
    }

    @Test
    public void statusPollBranches() {
        Intent order = new Intent(game, DPayActivityRecharge.class)
                .putExtra("extra_recharge_url", "http://billing.example/phone/pay.html?order=1").putExtra("extra_recharge_id", "D1");
        // pending (success without paystatus) three times, three seconds apart, then timed out; back is locked meanwhile
        DPayActivityRecharge page = Robolectric.buildActivity(DPayActivityRecharge.class, order).setup().get();
        finishPage(page);
        for (int i = 1; i <= 3; i++) {
            // Each pending answer is queued before the query it affects; from the second round on,
            // no new query may have gone out at 2000 ms, only after the full 3000 ms.
            billing.failNext(7, 0);
            if (i > 1) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
                assertEquals(i - 1, queries());
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
            }
            // A round counts as handled once the page's handler holds message 11, or once the page
            // has finished after the last round.
            Ui.until("pending answer", () -> page.handler.hasMessages(11) || page.isFinishing());
            if (i < 3) {
                page.onBackPressed();
                assertFalse(page.isFinishing());
            }
        }
        assertEquals(0, result(page));
        assertEquals(3, queries());
        // the stand-in's unpaid answer (failed) and an error answer each end after one query with status 2
        for (int code : new int[] {0, 902}) {
            if (code != 0) {
                billing.failNext(7, code);
            }
            DPayActivityRecharge failed = Robolectric.buildActivity(DPayActivityRecharge.class, order).setup().get();
            finishPage(failed);
            assertEquals(2, result(failed));
        }
        // The three pending queries plus one for each failure case make five; the toast left
        // showing is the 902 case's server message.
        assertEquals(5, queries());
        assertEquals("服务器内部错误。", toast());
    }
}
