/*
 * Drives the billing API through ApiClient and the game activity against the BillingServer from
 * StandIns. It checks the parsed results and the exact sequence of request types the server
 * received. Each test resets StandIns first, so it sees the server in its reset state. One test
 * swaps the DPayManager singleton out by reflection to show that app info survives a new manager,
 * and it always puts the running manager back.
 */
package com.norvania.dpaysdk.net;

import static org.junit.Assert.assertEquals;

import com.norvania.dpaysdk.DPayManager;
import com.norvania.dpaysdk.DPaySdk;
import com.norvania.dpaysdk.entity.AppInfo;
import com.norvania.dpaysdk.entity.GoodsSummary;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import stubs.BillingServer;
import stubs.Host;
import stubs.StandIns;
import support.Ui;
import yayo.wechatpay.YayoGameMidlet;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class ApiClientTest {
    private BillingServer billing;

    @Before
    public void setUp() {
        Host.prepare(RuntimeEnvironment.getApplication());
        StandIns.start().reset();
        billing = StandIns.start().billing;
        // Gives DPaySdk a context even in tests that start no activity, such as the one calling
        // ApiClient directly.
        DPaySdk.sContext = RuntimeEnvironment.getApplication();
    }

    @Test
    public void gameStartFetchesAppInfoAfterHandshake() {
        // Clearing app info first means the wait below can only end once the game's start has
        // fetched it anew.
        DPayManager.getInstance().setAppInfo(null);
        Robolectric.buildActivity(YayoGameMidlet.class).create();
        Ui.until("app info", () -> DPaySdk.getAppInfo() != null);
        AppInfo info = DPaySdk.getAppInfo();
        assertEquals("Yayo", info.getAppName());
        assertEquals("D币", info.getCurrencyName());
        assertEquals(10f, info.getCurrencyProportion(), 0f);
        // These are the request types in the order the server saw them; one extra or reordered
        // request breaks this.
        assertEquals(List.of(23, 1, 23), billing.receivedTypes());
    }

    @Test
    public void savedAppInfoComesBackWholeOnTheNextStart() {
        DPayManager running = DPayManager.getInstance();
        AppInfo served = running.getAppInfo();
        running.setAppInfo(new AppInfo(1001, "Yayo", "1.0", "", "", "Example Games Ltd.", 1, "D币", "个", 0.5f));
        // With the singleton nulled, getAppInfo cannot reuse the running manager's in-memory
        // value, so both fields must come back from what setAppInfo stored.
        ReflectionHelpers.setStaticField(DPayManager.class, "instance", null);
        try {
            AppInfo info = DPaySdk.getAppInfo();
            assertEquals(1001, info.getAppId());
            assertEquals(0.5f, info.getCurrencyProportion(), 0f);
        } finally {
            ReflectionHelpers.setStaticField(DPayManager.class, "instance", running);
            running.setAppInfo(served);
        }
    }

    @Test
    public void responseShapesParsedBySdkClasses() {
        assertEquals("功能", ApiClient.requestCategoryList().getCategories().get(1).name);
        assertEquals(ResultCode.SUCCESS, ApiClient.requestFeedback(0, "good", "me@example.com").getResult());
        // Makes the next type-15 request fail with code 15001, which the second feedback call must
        // surface as FEED_BACK_DATA_SCHEME_ERROR.
        billing.failNext(15, 15001);
        assertEquals(ResultCode.FEED_BACK_DATA_SCHEME_ERROR, ApiClient.requestFeedback(0, "x", "y").getResult());
        assertEquals(10001, ApiClient.requestLogin("player1", "secret12").getUin());
        GoodsSummary goods = new GoodsSummary();
        goods.goodsId = 174;
        goods.amount = 1;
        ArrayList<GoodsSummary> order = new ArrayList<>(List.of(goods));
        assertEquals(ResultCode.BALANCE_NOT_ENOUGH, ApiClient.requestOrder(order).getResult());
        assertEquals(List.of(8, 1, 8, 15, 15, 2, 12), billing.receivedTypes());
    }
}
