package com.norvania.dpaysdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.norvania.dpaysdk.DPayManager;
import com.norvania.dpaysdk.DPaySdk;
import com.norvania.dpaysdk.GoodsCache;
import com.norvania.dpaysdk.crypto.DesCipher;
import com.norvania.dpaysdk.entity.DPayGoods;

import com.sun.net.httpserver.HttpServer;

import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

import org.robolectric.shadows.ShadowInstrumentation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import stubs.BillingServer;
import stubs.Host;
import stubs.StandIns;
import support.Ui;
import yayo.wechatpay.R;

@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    /**
     * Intent actions given to the login screen. The tests show that each ends a successful login
     * with RESULT_OK, while a null action opens the user center instead.
     */
    static final String PAYMENT = "com.norvania.dpaysdk.LoginActivity.action_payment";
    static final String RECHARGE = "com.norvania.dpaysdk.LoginActivity.action_recharge";
    static final String THIRD_PARTY = "com.norvania.dpaysdk.LoginActivity.third_party";
    private BillingServer billing;

    @Before
    public void setUp() {
        billing = prepare();
    }

    /** Stand-ins reset, app info fetched as the game's start does, nobody logged in. */
    static BillingServer prepare() {
        Application app = RuntimeEnvironment.getApplication();
        Host.prepare(app);
        StandIns.start().reset();
        DPaySdk.init(app);
        // The SDK fetches app info asynchronously after init, so the test waits for it before
        // anything depends on it.
        Ui.until("app info", () -> DPaySdk.getAppInfo() != null);
        // Clearing the login and the user name leaves every test logged out, whatever the previous
        // test did.
        DPaySdk.clearLogin();
        DPayManager.getInstance().setUserName(null);
        return StandIns.start().billing;
    }

    static Activity host() {
        // A bare, fully set-up activity that stands in for the game and starts SDK screens.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    static <T extends Activity> T open(Class<T> type) {
        Activity host = host();
        host.startActivity(new Intent(host, type));
        return Ui.open(host, type);
    }

    /** Pauses `from`, as opening another screen does, and opens the screen it started. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // Robolectric does not pause the sender when a new screen is started, so the pause is done
        // by hand before the started screen is opened.
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(from);
        return Ui.open(from, type);
    }

    /** The recharge center as the game opens it, its navigation popup shown. */
    static DPayActivityRechargeCenter startRecharge() {
        Activity host = host();
        DPaySdk.startRecharge(host);
        DPayActivityRechargeCenter recharge = Ui.open(host, DPayActivityRechargeCenter.class);
        recharge.navigation.performClick();
        return recharge;
    }

    static DPayActivityLogin openLogin(String action) {
        Activity host = host();
        DPaySdk.startLogin(host, action);
        return Ui.open(host, DPayActivityLogin.class);
    }

    /** Logs player1 in through the login screen; returns it, finished. */
    static DPayActivityLogin logIn(String action) {
        DPayActivityLogin login = openLogin(action);
        submit(login, R.id.dpay_btn_login, R.id.dpay_et_user, "player1", R.id.dpay_et_password, "secret12");
        // The answer arrives off the test thread, and the screen finishes only after the server
        // accepts the login, hence the wait.
        Ui.until("login", login::isFinishing);
        return login;
    }

    /** Fills the fields (id, text pairs). */
    static void fill(Activity a, Object... fields) {
        // Arguments alternate a view id (Integer) and a text (String). Any other order fails the
        // casts, and an odd count throws at fields[i + 1].
        for (int i = 0; i < fields.length; i += 2) {
            ((TextView) a.findViewById((Integer) fields[i])).setText((String) fields[i + 1]);
        }
    }

    static void submit(Activity a, int button, Object... fields) {
        // Fields not named keep the text from an earlier fill. Later tests rely on this when they
        // resubmit only the one field that changed.
        fill(a, fields);
        a.findViewById(button).performClick();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String toast() {
        // The SDK's toasts use a custom view, so the text is read from its dpay_tv_toastview.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.dpay_tv_toastview)).getText().toString();
    }

    static void assertRefused(Activity a, int field, String message) {
        assertEquals(message, toast());
        // A refused field gets an animation. Clearing it afterwards keeps the next refusal check
        // on the same field from passing on the old animation.
        assertNotNull(a.findViewById(field).getAnimation());
        a.findViewById(field).clearAnimation();
    }

    static void assertStarted(Activity from, Class<?> type) {
        // Ui.started gives the intent that `from` started most recently, and only its component
        // class name is compared.
        assertEquals(type.getName(), Ui.started(from).getComponent().getClassName());
    }

    /** Waits for the next toast after a submit and returns its text. */
    static String awaitToast(int before) {
        // `before` must be read before the submit, because the answer arrives off the test thread
        // and a count taken afterwards might already include the new toast.
        Ui.until("toast", () -> ShadowToast.shownToastCount() > before);
        return toast();
    }

    private static String welcome() {
        // The welcome message is searched for among the views attached to the window manager, not
        // in ShadowToast's record. Null means no such view is showing.
        Object wm = RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            TextView t = v.findViewById(R.id.dpay_tv_toastview);
            if (t != null) {
                return t.getText().toString();
            }
        }
        return null;
    }

    @Test
    public void loginStoresAccountMovesCartAndAnswersByAction() {
        // Empties the cart of account 10001, then puts two of goods 174 in account 0, the cart
        // used while logged out.
        GoodsCache cache = GoodsCache.getInstance();
        cache.takeGoodsList(10001);
        DPayGoods goods = new DPayGoods();
        goods.id = 174;
        goods.count = 2;
        cache.addGoods(0, goods);
        DPayActivityLogin login = logIn(THIRD_PARTY);
        assertTrue(DPaySdk.hasCoins());
        assertEquals("player1", DPaySdk.getUserId());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // Login moved the goods from account 0 to account 10001 with their count intact, leaving
        // account 0 empty.
        assertEquals(0, cache.getGoodsList(0).size());
        assertEquals(2, cache.getGoodsList(10001).get(0).count);
        // The welcome text appears asynchronously after login, so it is polled.
        Ui.until("welcome", () -> "欢迎回来，player1".equals(welcome()));
        // The payment and recharge actions also end login with RESULT_OK, while a login with no
        // action opens the user center.
        for (String action : new String[] {PAYMENT, RECHARGE}) {
            assertEquals(Activity.RESULT_OK, shadowOf(logIn(action)).getResultCode());
        }
        assertStarted(logIn(null), DPayActivityUserCenter.class);
    }

    @Test
    public void loginRefusesEmptyFieldsAndShowsServerRefusals() {
        DPayActivityLogin login = openLogin(null);
        // A user name of one space counts as empty and is refused before anything is sent.
        submit(login, R.id.dpay_btn_login, R.id.dpay_et_user, " ", R.id.dpay_et_password, "secret12");
        assertRefused(login, R.id.dpay_et_user, "用户名和密码不能为空");
        submit(login, R.id.dpay_btn_login, R.id.dpay_et_user, "player1", R.id.dpay_et_password, "");
        assertRefused(login, R.id.dpay_et_password, "用户名和密码不能为空");
        // Server codes 910 and 913 show the same wrong-credentials message, and 3003 shows the
        // disabled-account message.
        Object[][] refusals = {{910, "用户名或密码错误"}, {913, "用户名或密码错误"}, {3003, "该账号已被禁用"}};
        for (Object[] r : refusals) {
            billing.failNext(2, (Integer) r[0]);
            int shown = ShadowToast.shownToastCount();
            submit(login, R.id.dpay_btn_login, R.id.dpay_et_password, "secret12");
            assertEquals(r[1], awaitToast(shown));
            // After each refusal the login button is enabled again, so the user can retry.
            assertTrue(login.loginButton.isEnabled());
        }
        // No refusal logs anyone in or closes the screen.
        assertFalse(DPaySdk.hasCoins());
        assertFalse(login.isFinishing());
    }

    @Test
    public void registrationFromLoginStoresAccountAndOpensSuccess() {
        DPayActivityLogin login = openLogin(null);
        login.findViewById(R.id.dpay_btn_regist).performClick();
        DPayActivityRegist regist = Ui.open(login, DPayActivityRegist.class);
        // The registration screen fills in a default name that comes from the server, hence the
        // wait.
        Ui.until("default name", () -> "dp100001".equals(text(regist, R.id.dpay_et_user)));
        submit(regist, R.id.dpay_btn_agree_and_regist, R.id.dpay_et_password, "secret12");
        Ui.until("registered", regist::isFinishing);
        assertEquals("dp100001", DPaySdk.getUserId());
        // Straight after registering, dp100001 is the logged-in user with 10001 coins.
        assertEquals(10001, DPaySdk.getCoins());
        DPayActivityRegistSuccess success = Ui.open(regist, DPayActivityRegistSuccess.class);
        success.findViewById(R.id.dpay_btn_back_again).performClick();
        assertStarted(success, DPayActivityUserCenter.class);
        // A fresh success screen is built directly, apart from the registration flow, to check its
        // bind-mail button on its own.
        success = Robolectric.buildActivity(DPayActivityRegistSuccess.class).setup().get();
        success.findViewById(R.id.dpay_btn_immediately_bind_mail).performClick();
        assertStarted(success, DPayActivityBindMail.class);
    }

    @Test
    public void registrationChecksNameAndPasswordAndShowsPolicy() {
        DPayActivityRegist regist = open(DPayActivityRegist.class);
        Ui.until("default name", () -> text(regist, R.id.dpay_et_user).startsWith("dp"));
        // Rules shown by the cases: the name starts with a letter and has 4 to 18 letters, digits
        // or underscores, and the password has 7 to 15 characters. An empty name is refused before
        // either rule applies.
        String[][] refused = {{"", "secret12", "用户名和密码不能为空"}, {"1abcd", "secret12", "用户名须以字母开头，4到18位字母、数字或下划线"},
                {"abc", "secret12", "用户名须以字母开头，4到18位字母、数字或下划线"}, {"abcd", "123456", "密码须为7到15位"},
                {"abcd", "1234567890123456", "密码须为7到15位"}};
        for (String[] r : refused) {
            submit(regist, R.id.dpay_btn_agree_and_regist, R.id.dpay_et_user, r[0], R.id.dpay_et_password, r[1]);
            // The field expected to carry the refusal animation is picked from the message:
            // password messages begin with 密码.
            assertRefused(regist, r[2].startsWith("密码") ? R.id.dpay_et_password : R.id.dpay_et_user, r[2]);
        }
        // The bounds themselves pass: a 4-character name with an underscore, an 18-character name,
        // and passwords of 7 and 15 characters.
        for (String[] ok : new String[][] {{"a_23", "1234567"}, {"abcdefghijklmnopqr", "123456789012345"}}) {
            fill(regist, R.id.dpay_et_user, ok[0], R.id.dpay_et_password, ok[1]);
            assertTrue(regist.validateInput());
        }
        // The agreement button opens a dialog whose web view loads the policy page. The load
        // happens after the click, so it is awaited.
        regist.findViewById(R.id.dpay_btn_registration_agreement).performClick();
        WebView page = ShadowDialog.getLatestDialog().findViewById(R.id.dpay_webview);
        Ui.until("policy page", () -> "http://billing.example/phone/policy.html".equals(shadowOf(page).getLastLoadedUrl()));
    }

    /** Runs `send` with billing requests passed on through a tap; returns the JSON body of the last one. */
    private static JSONObject tapped(Runnable send) throws Exception {
        // Written on the server's handler thread and read on the test thread, hence a concurrent
        // list.
        List<byte[]> sent = new CopyOnWriteArrayList<>();
        // Port 0 lets the system choose a free port, which is read back later through getAddress.
        HttpServer tap = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        tap.createContext("/", x -> {
            // Only requests for the billing host are recorded and passed on. Anything else gets a
            // 404 with no body.
            if (!"billing.example".equals(x.getRequestURI().getHost())) {
                x.sendResponseHeaders(404, -1);
                x.close();
                return;
            }
            sent.add(x.getRequestBody().readAllBytes());
            HttpURLConnection c = (HttpURLConnection) new URL("http://billing.example/phone/index.php").openConnection(
                    new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", Integer.getInteger("standin.port"))));
            c.setDoOutput(true);
            c.getOutputStream().write(sent.get(sent.size() - 1));
            byte[] answer = c.getInputStream().readAllBytes();
            x.sendResponseHeaders(200, answer.length);
            x.getResponseBody().write(answer);
            x.close();
        });
        tap.start();
        String port = System.getProperty("http.proxyPort");
        // Pointing http.proxyPort at the tap sends the SDK's HTTP requests through it while `send`
        // runs. The finally block restores the old port and stops the tap even if `send` throws.
        System.setProperty("http.proxyPort", String.valueOf(tap.getAddress().getPort()));
        try {
            send.run();
        } finally {
            System.setProperty("http.proxyPort", port);
            tap.stop(0);
        }
        // Only the last request is read: its bytes after the first 64 are Base64-decoded,
        // decrypted with DesCipher and parsed as the JSON that was sent.
        byte[] last = sent.get(sent.size() - 1);
        byte[] body = Base64.decode(Arrays.copyOfRange(last, 64, last.length), Base64.NO_WRAP);
        return new JSONObject(new String(DesCipher.decrypt(body)));
    }

    @Test
    public void retrievePasswordRefusesEmptyAndSendsNameOrMailInItsSlot() throws Exception {
        DPayActivityLogin login = openLogin(null);
        for (String input : new String[] {"player1", "me@example.com"}) {
            login.findViewById(R.id.dpay_btn_retrieve_password).performClick();
            DPayActivityRetrievePassword retrieve = Ui.open(login, DPayActivityRetrievePassword.class);
            // A single space is refused like an empty entry.
            submit(retrieve, R.id.dpay_btn_submit, R.id.dpay_et_user, " ");
            assertRefused(retrieve, R.id.dpay_et_user, "请输入用户名或邮箱");
            JSONObject sent = tapped(() -> {
                submit(retrieve, R.id.dpay_btn_submit, R.id.dpay_et_user, input);
                Ui.until("sent", retrieve::isFinishing);
            });
            // An entry containing @ is sent under email and anything else under uname, never under
            // both keys.
            boolean mail = input.contains("@");
            assertEquals(input, sent.getString(mail ? "email" : "uname"));
            assertFalse(sent.has(mail ? "uname" : "email"));
            assertEquals("新密码已发送到绑定的邮箱", toast());
        }
    }

    @Test
    public void userCenterShowsAccountOpensRowsAndLogsOut() {
        logIn(THIRD_PARTY);
        // The balance set here is what the user center shows later, with two decimals: 5 becomes
        // 5.00.
        billing.setBalance(5);
        DPayActivityRechargeCenter recharge = startRecharge();
        // Once logged in, the home button opens the user center rather than the login screen.
        recharge.homeButton.performClick();
        DPayActivityUserCenter center = next(recharge, DPayActivityUserCenter.class);
        assertEquals("player1", text(center, R.id.dpay_tv_username));
        Ui.until("balance", () -> "余额：5.00D币".equals(text(center, R.id.dpay_tv_balance)));
        assertEquals("未绑定邮箱", text(center, R.id.dpay_tv_mail));
        int[] rows = {R.id.dpay_rl_modify_password, R.id.dpay_rl_recharge, R.id.dpay_rl_bind_mail};
        Class<?>[] screens = {DPayActivityModifyPassWord.class, DPayActivityRechargeCenter.class, DPayActivityBindMail.class};
        // The rows open the password, recharge and mail screens, and with no mail bound the mail
        // row opens BindMail.
        for (int i = 0; i < rows.length; i++) {
            center.findViewById(rows[i]).performClick();
            assertStarted(center, screens[i]);
        }
        // A change made in place to the account info shows only after a pause and resume, which
        // make the center read the info again.
        DPayManager.getInstance().getAccountInfo().email = "me@example.com";
        DPayManager.getInstance().getAccountInfo().emailStatus = 1;
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(center);
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(center);
        assertEquals("me@example.com", text(center, R.id.dpay_tv_mail));
        assertEquals("已绑定", text(center, R.id.dpay_btn_user_bind_mail));
        center.findViewById(R.id.dpay_rl_bind_mail).performClick();
        // With a bound mail, the same row opens BindNewMail instead.
        assertStarted(center, DPayActivityBindNewMail.class);
        // Logging out finishes the user center and the recharge center beneath it, and drops the
        // coin state.
        center.findViewById(R.id.dpay_btn_cancellation).performClick();
        Ui.until("logout", center::isFinishing);
        assertEquals("已注销", toast());
        assertFalse(DPaySdk.hasCoins());
        assertTrue(recharge.isFinishing());
    }

    @Test
    public void modifyPasswordChecksInputAndReturnsToUserCenter() {
        logIn(THIRD_PARTY);
        DPayActivityModifyPassWord modify = open(DPayActivityModifyPassWord.class);
        // Either field empty gives 内容不能为空 on the empty field, and a new password outside 7 to 15
        // characters is refused on the new-password field.
        String[][] refused = {{"", "secret34", "内容不能为空"}, {"secret12", "", "内容不能为空"},
                {"secret12", "123456", "密码须为7到15位"}, {"secret12", "1234567890123456", "密码须为7到15位"}};
        for (String[] r : refused) {
            submit(modify, R.id.dpay_btn_submit, R.id.dpay_et_old_password, r[0], R.id.dpay_et_new_password, r[1]);
            assertRefused(modify, r[0].isEmpty() ? R.id.dpay_et_old_password : R.id.dpay_et_new_password, r[2]);
        }
        // The next type 5 request fails with 5002, which shows as a wrong-password message. The
        // old-password field keeps secret12 throughout.
        billing.failNext(5, 5002);
        int shown = ShadowToast.shownToastCount();
        submit(modify, R.id.dpay_btn_submit, R.id.dpay_et_new_password, "1234567");
        assertEquals("密码输入有误，请重新输入！", awaitToast(shown));
        // A 15-character password is accepted. On success the screen finishes and opens the user
        // center.
        submit(modify, R.id.dpay_btn_submit, R.id.dpay_et_new_password, "123456789012345");
        Ui.until("changed", modify::isFinishing);
        assertEquals("密码修改成功", toast());
        assertStarted(modify, DPayActivityUserCenter.class);
    }

    @Test
    public void bindMailAndBindNewMailCheckInputAndStoreMail() {
        logIn(THIRD_PARTY);
        // Both bind screens use the same view ids and rules, so one loop covers them.
        for (Class<? extends Activity> type : List.of(DPayActivityBindMail.class, DPayActivityBindNewMail.class)) {
            Activity bind = open(type);
            // me@example is refused as malformed, and a password of one space counts as empty.
            String[][] refused = {{"", "secret12", "内容不能为空"}, {"me@example", "secret12", "邮箱格式不正确"},
                    {"me@example.com", " ", "内容不能为空"}};
            for (String[] r : refused) {
                submit(bind, R.id.dpay_btn_submit, R.id.dpay_bind_new_mail, r[0], R.id.dpay_et_password, r[1]);
                assertRefused(bind, r[1].isBlank() ? R.id.dpay_et_password : R.id.dpay_bind_new_mail, r[2]);
            }
            // The mail differs for each screen, so the stored value proves that this screen set
            // it.
            String mail = type.getSimpleName() + "@example.com";
            submit(bind, R.id.dpay_btn_submit, R.id.dpay_bind_new_mail, mail, R.id.dpay_et_password, "secret12");
            Ui.until("bound", bind::isFinishing);
            assertEquals("邮箱绑定成功", toast());
            assertEquals(mail, DPayManager.getInstance().getAccountInfo().email);
        }
    }

    @Test
    public void feedbackRequiresContentAndContactAndShowsRefusal() {
        DPayActivityFeedBack feedback = open(DPayActivityFeedBack.class);
        submit(feedback, R.id.dpay_btn_submit, R.id.dpay_feedback_content, "", R.id.dpay_feedback_contact, "me@example.com");
        assertRefused(feedback, R.id.dpay_feedback_content, "内容不能为空");
        submit(feedback, R.id.dpay_btn_submit, R.id.dpay_feedback_content, "good game", R.id.dpay_feedback_contact, "");
        assertRefused(feedback, R.id.dpay_feedback_contact, "内容不能为空");
        // The next type 15 request fails with 15001, which the screen shows as content too long or
        // too short.
        billing.failNext(15, 15001);
        int shown = ShadowToast.shownToastCount();
        submit(feedback, R.id.dpay_btn_submit, R.id.dpay_feedback_contact, "me@example.com");
        assertEquals("反馈内容太长或太短", awaitToast(shown));
        // After the refusal the submit button is enabled again, and pressing it resends the same
        // fields, which now succeed.
        assertTrue(feedback.submitButton.isEnabled());
        feedback.submitButton.performClick();
        Ui.until("sent", feedback::isFinishing);
        assertEquals("反馈已提交，谢谢", toast());
    }
}
