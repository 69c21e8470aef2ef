package com.norvania.dpaysdk.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.norvania.dpaysdk.DPayManager;
import com.norvania.dpaysdk.DPaySdk;
import com.norvania.dpaysdk.GoodsCache;
import com.norvania.dpaysdk.entity.DPayGoods;
import com.norvania.dpaysdk.resource.ResourceLookup;
import com.norvania.dpaysdk.task.MessageListTask;
import com.norvania.dpaysdk.ui.pulltorefresh.PullToRefreshGridView;
import com.norvania.dpaysdk.util.BitmapCache;
import com.norvania.dpaysdk.util.BitmapLoader;

import java.time.Duration;
import java.util.Collection;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import stubs.Host;
import stubs.StandIns;
import support.ManagedDialogs;
import support.Ui;

/** The shop screens: mall, goods list, goods detail, cart, purchase confirm and success. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {
    /**
     * The host activity that every shop screen is started from.
     */
    private Activity game;
    private StandIns standIns;

    @Before
    public void setUp() {
        Host.prepare(RuntimeEnvironment.getApplication());
        standIns = StandIns.start();
        standIns.reset();
        game = Robolectric.buildActivity(Activity.class).setup().get();
        DPaySdk.init(game);
        // init gets the app info asynchronously, so the test waits for it before any screen needs
        // it.
        Ui.until("app info", () -> DPayManager.getInstance().hasAppInfo());
        DPaySdk.clearLogin();
        // A last message id of 1 keeps the mall's welcome message from showing unless a test sets
        // it back to 0.
        DPayManager.getInstance().setLastMessageId(1);
        // Taking the lists under keys 0 and 10001 empties any cart an earlier test left in the
        // GoodsCache singleton.
        GoodsCache.getInstance().takeGoodsList(0);
        GoodsCache.getInstance().takeGoodsList(10001);
    }

    @Test
    public void mallListsCategoriesPassesTypesShowsANewMessageOnceAndCountsTheCart() {
        // Two goods in the guest cart under key 0 make the cart badge read 2.
        cart(0, goods(173, 1, 1f, 0f, 1), goods(174, 1, 2f, 0f, 1));
        DPayManager.getInstance().setLastMessageId(0);
        DPayActivityShoppingMall mall = openMall();
        LinearLayout box = (LinearLayout) view(mall, "dpay_ll_goods_category");
        // The box interleaves separators with four labels, seven children in all, which is the
        // count openMall waits for.
        assertEquals("全部商品,|,道具,|,功能,|,礼包", labels(box));
        Ui.until("message", () -> DPayManager.getInstance().getLastMessageId() == 1);
        Bundle args = new Bundle();
        args.putString("message_title", "欢迎");
        args.putString("message_content", "欢迎使用DPay。");
        // The mall asks for dialog 11 after its fetch moves the last message id from 0 to 1;
        // dialog() builds it with the title and content the mall would pass.
        Dialog message = dialog(mall, 11, args);
        assertEquals("欢迎", ((TextView) message.findViewById(ResourceLookup.getViewId("dpay_msg_title"))).getText().toString());
        message.findViewById(ResourceLookup.getViewId("dpay_btn_ok")).performClick();
        assertFalse(message.isShowing());
        assertEquals(View.VISIBLE, view(mall, "dpay_list_num").getVisibility());
        assertEquals("2", text(mall, "dpay_list_num"));
        // Checking both type boxes sends types "1,3", and child 4, the 功能 label, carries category
        // id 2.
        view(mall, "dpay_consumption_category").performClick();
        view(mall, "dpay_subscribe_category").performClick();
        box.getChildAt(4).performClick();
        Intent list = Ui.open(mall, DPayActivityGoodsList.class).getIntent();
        assertEquals("1,3", list.getStringExtra("extra_consumption_type"));
        assertEquals(2, list.getIntExtra("extra_category_id", -1));
        // The second mall opens with the message id already at 1, so once its type-14 request is
        // answered and the task queue is drained, no dialog has been shown.
        long fetched = requests(14);
        DPayActivityShoppingMall again = openMall();
        Ui.until("second message answered", () -> requests(14) > fetched
                && ((Collection<?>) ReflectionHelpers.getField(MessageListTask.getInstance(), "taskQueue")).isEmpty());
        assertNull(shadowOf(again).getLastShownDialogId());
    }

    @Test
    public void goodsListShowsPagesPullsTheNextSaysWhenEmptyOpensDetailAndGreets() {
        DPayActivityShoppingMall mall = openMall();
        ((LinearLayout) view(mall, "dpay_ll_goods_category")).getChildAt(0).performClick();
        // Child 0 is 全部商品 and passes consumption type "0"; the list is kept as a controller so
        // pause and resume can refresh it later.
        ActivityController<DPayActivityGoodsList> controller = start(mall, DPayActivityGoodsList.class);
        DPayActivityGoodsList list = controller.get();
        assertEquals("0", list.getIntent().getStringExtra("extra_consumption_type"));
        PullToRefreshGridView pull = (PullToRefreshGridView) view(list, "dpay_gridview");
        GridView grid = pull.getRefreshableView();
        // A page holds twelve goods, and each pull adds another twelve.
        Ui.until("page 1", () -> grid.getCount() == 12);
        frames();
        assertEquals(1, grid.getNumColumns());
        assertEquals("正式版激活 4.00个", row(grid, 0));
        assertEquals("锻造大礼包 3.00个", row(grid, 4));
        assertEquals("欢迎使用DPay", text(list, "dpay_hello"));
        // A guest who taps the balance is sent to the login screen.
        view(list, "dpay_tv_balance").performClick();
        assertEquals(DPayActivityLogin.class.getName(), Ui.started(list).getComponent().getClassName());
        pull(pull);
        Ui.until("page 2", () -> grid.getCount() == 24);
        // An empty type-9 answer makes the next pull show the no-more-goods toast and keeps the 24
        // goods already loaded.
        standIns.billing.failNext(9, 0);
        pull(pull);
        Ui.until("empty page", () -> "没有更多商品了".equals(toast()));
        assertEquals(24, grid.getCount());
        // Position 4 holds goods 171, and the detail is started with it parceled in extra_goods.
        grid.performItemClick(null, 4, 4);
        assertEquals(171, ((DPayGoods) Ui.open(list, DPayActivityGoodsDetail.class).getIntent().getParcelableExtra("extra_goods")).id);
        standIns.billing.setBalance(12.5f);
        login();
        // After login, a pause and resume re-reads the user name and the 12.5 balance, shown with
        // two decimals.
        controller.pause().resume();
        assertEquals("你好，player", text(list, "dpay_hello"));
        assertEquals("余额：12.50D币", text(list, "dpay_tv_balance"));
        // A list built under the +land qualifier lays its grid out in two columns instead of one.
        RuntimeEnvironment.setQualifiers("+land");
        DPayActivityGoodsList landscape = Robolectric.buildActivity(DPayActivityGoodsList.class, list.getIntent()).setup().get();
        frames();
        assertEquals(2, ((PullToRefreshGridView) view(landscape, "dpay_gridview")).getRefreshableView().getNumColumns());
    }

    @Test
    public void goodsDetailShowsTheGoodsByIdKeepsQuantityInRangeAddsToTheCartAndBuysAfterLogin() {
        DPayActivityGoodsDetail detail = openDetail(171);
        assertEquals("锻造大礼包", text(detail, "dpay_subtitle"));
        assertEquals("消耗型道具", text(detail, "dpay_main_title"));
        assertEquals("商品说明：超值礼包", text(detail, "dpay_goods_description"));
        // Goods 171 costs 4 with a promotion price of 3, so the original price is struck through
        // and the current price is shown.
        TextView cost = (TextView) view(detail, "dpay_cost_price");
        assertEquals("原价：4.00D币", cost.getText().toString());
        assertTrue((cost.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals(View.VISIBLE, view(detail, "dpay_discount_price").getVisibility());
        assertEquals("现价：3.00D币", text(detail, "dpay_discount_price"));
        ImageView image = (ImageView) view(detail, "dpay_goods_image");
        Ui.until("image", () -> image.getDrawable() instanceof BitmapDrawable);
        EditText quantity = (EditText) view(detail, "dpay_goods_number");
        // The quantity never drops below 1: narrowing at 1, typing 0 and clearing the field all
        // leave 1.
        view(detail, "dpay_narrow").performClick();
        assertEquals("1", quantity.getText().toString());
        quantity.setText("0");
        assertEquals("1", quantity.getText().toString());
        quantity.setText("");
        assertEquals("1", quantity.getText().toString());
        // Typed values above 999999 are clamped to it, enlarging at the cap only raises a toast,
        // and detail.goods.count follows the field.
        quantity.setText("99999999999");
        assertEquals("999999", quantity.getText().toString());
        view(detail, "dpay_enlarge").performClick();
        assertEquals("999999", quantity.getText().toString());
        assertEquals("已达最大数量", toast());
        assertEquals(999999, detail.goods.count);
        // Adding 2, then 3 after enlarging, merges into one cart entry of 5, so the badge counts
        // one distinct goods.
        quantity.setText("2");
        view(detail, "dpay_add_to_cart").performClick();
        view(detail, "dpay_enlarge").performClick();
        view(detail, "dpay_add_to_cart").performClick();
        assertEquals("已加入购物车", toast());
        assertEquals("1", text(detail, "dpay_list_num"));
        assertEquals(5, GoodsCache.getInstance().getGoodsList(0).get(0).count);
        // Buying now as a guest opens dialog 1 asking to log in; its negative button is the one
        // that starts login.
        view(detail, "dpay_buy_now").performClick();
        AlertDialog ask = (AlertDialog) dialog(detail, 1, null);
        assertEquals("购买前请先登录，现在登录？", shadowOf(ask).getMessage().toString());
        press(ask, DialogInterface.BUTTON_NEGATIVE);
        Intent loginIntent = Ui.started(detail);
        DPayActivityLogin login = Robolectric.buildActivity(DPayActivityLogin.class, loginIntent).setup().get();
        logIn(login);
        // Feeding the login result back lets the detail go on to purchase confirm with the count
        // of 3 it held.
        shadowOf(detail).receiveResult(loginIntent, shadowOf(login).getResultCode(), null);
        DPayGoods bought = (DPayGoods) Ui.open(detail, DPayActivityPurchaseConfirm.class).getIntent().getParcelableExtra("extra_goods");
        assertEquals(171, bought.id);
        assertEquals(3, bought.count);
    }

    @Test
    public void goodsDetailAddsATypeTwoGoodsOnlyOnceAndWithoutAQuantity() {
        // Type-2 goods hide the quantity controls and may sit in the cart only once, with count 1.
        DPayActivityGoodsDetail detail = openDetail(166);
        assertEquals("非消耗型道具", text(detail, "dpay_main_title"));
        assertEquals(View.GONE, view(detail, "dpay_goods_number").getVisibility());
        assertEquals(View.GONE, view(detail, "dpay_enlarge").getVisibility());
        view(detail, "dpay_add_to_cart").performClick();
        view(detail, "dpay_add_to_cart").performClick();
        assertEquals("购物车中已有该商品", toast());
        assertEquals(1, GoodsCache.getInstance().getGoodsList(0).get(0).count);
        assertEquals("1", text(detail, "dpay_list_num"));
    }

    @Test
    public void cartEditsCountsDeletesWithConfirmationAndKeepsTheTotal() {
        login();
        // Totals use the promotion price when it is non-zero: 2×1 + 1×3 + 1×4 = 9.00.
        cart(DPaySdk.getCoins(), goods(173, 1, 1f, 0f, 2), goods(171, 1, 4f, 3f, 1), goods(166, 2, 4f, 0f, 1));
        DPayActivityShoppingCart cart = openCart(openMall()).get();
        ListView items = (ListView) view(cart, "dpay_listview");
        assertEquals(3, items.getCount());
        assertTrue(text(cart, "dpay_total_payment").startsWith("合计：9.00"));
        View potion = items.getAdapter().getView(0, null, items);
        // Enlarging the first row to 3 raises the total by one to 10.00; the count field takes no
        // focus, so only the buttons change it.
        view(potion, "dpay_enlarge").performClick();
        assertEquals("3", text(potion, "dpay_goods_number"));
        assertFalse(view(potion, "dpay_goods_number").isFocusable() || view(potion, "dpay_goods_number").isFocusableInTouchMode());
        assertTrue(text(cart, "dpay_total_payment").startsWith("合计：10.00"));
        View pack = items.getAdapter().getView(1, null, items);
        // Narrowing a count of 1 leaves it at 1.
        view(pack, "dpay_narrow").performClick();
        assertEquals("1", text(pack, "dpay_goods_number"));
        View once = items.getAdapter().getView(2, null, items);
        assertEquals(View.GONE, view(once, "dpay_enlarge").getVisibility());
        assertEquals(View.VISIBLE, view(once, "dpay_default_num").getVisibility());
        // In the trash confirmation the positive button keeps the row and the negative button
        // deletes it; after deleting the first row the total is 3 + 4 = 7.00.
        view(potion, "dpay_btn_trash").performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        press(confirm, DialogInterface.BUTTON_POSITIVE);
        assertEquals(3, items.getCount());
        view(potion, "dpay_btn_trash").performClick();
        press((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, items.getCount());
        assertEquals(171, ((DPayGoods) items.getAdapter().getItem(0)).id);
        assertTrue(text(cart, "dpay_total_payment").startsWith("合计：7.00"));
    }

    @Test
    public void cartCheckoutLogsInFirstAsksForTheShortfallThenOrdersEverything() {
        cart(0, goods(173, 1, 1f, 0f, 2), goods(171, 1, 4f, 3f, 1));
        ActivityController<DPayActivityShoppingCart> controller = openCart(openMall());
        DPayActivityShoppingCart cart = controller.get();
        // A guest checkout starts login with the payment action instead of ordering.
        view(cart, "dpay_btn_payment_now").performClick();
        Intent loginIntent = Ui.started(cart);
        assertEquals("com.norvania.dpaysdk.LoginActivity.action_payment", loginIntent.getAction());
        logIn(Robolectric.buildActivity(DPayActivityLogin.class, loginIntent).setup().get());
        // After login and a resume, the two goods are listed under the key getCoins returns.
        controller.pause().resume();
        assertEquals(2, GoodsCache.getInstance().getGoodsList(DPaySdk.getCoins()).size());
        // With a zero balance the whole 2 + 3 = 5 total is missing, so the shortfall screen is
        // started for 5 and no type-12 order goes out.
        view(cart, "dpay_btn_payment_now").performClick();
        Intent shortfall = Ui.started(cart);
        assertEquals(DPayActivityBalanceNotEnough.class.getName(), shortfall.getComponent().getClassName());
        assertEquals(5f, shortfall.getFloatExtra("extra_required_amount", 0), 0.001f);
        assertFalse(standIns.billing.receivedTypes().contains(12));
        standIns.billing.setBalance(5f);
        // The resume re-reads the raised balance; only then does a RESULT_OK from the shortfall
        // screen place the order, open purchase success and finish the cart.
        controller.pause().resume();
        Ui.until("balance", () -> DPaySdk.getRate() == 5f);
        shadowOf(cart).receiveResult(shortfall, Activity.RESULT_OK, null);
        Ui.until("order", () -> shadowOf(cart).peekNextStartedActivity() != null);
        assertEquals(DPayActivityPurchaseSuccessed.class.getName(), Ui.started(cart).getComponent().getClassName());
        assertTrue(cart.isFinishing());
    }

    @Test
    public void purchaseSuccessAfterCartCheckoutListsTheGoodsEmptiesTheCartAndGoesBackToTheMall() {
        standIns.billing.setBalance(50f);
        login();
        cart(DPaySdk.getCoins(), goods(173, 1, 1f, 0f, 2), goods(171, 1, 4f, 3f, 1));
        DPayActivityShoppingCart cart = openCart(openMall()).get();
        view(cart, "dpay_btn_payment_now").performClick();
        Ui.until("order", () -> shadowOf(cart).peekNextStartedActivity() != null);
        DPayActivityPurchaseSuccessed success = Ui.open(cart, DPayActivityPurchaseSuccessed.class);
        LinearLayout bought = (LinearLayout) view(success, "dpay_ll_purchase");
        // Two cart goods give three children in the list; the 5.00 total is 2×1 + 1×3.
        assertEquals(3, bought.getChildCount());
        assertEquals("行动药水", text(bought.getChildAt(0), "dpay_goods_name"));
        assertEquals("数量：2", text(bought.getChildAt(0), "dpay_tv_purchase_info"));
        assertEquals("数量：1", text(bought.getChildAt(2), "dpay_tv_purchase_info"));
        assertEquals("共消费：5.00个D币", text(success, "dpay_total_payment"));
        // A successful cart checkout empties the cart under the logged-in key, which hides the
        // badge.
        assertTrue(GoodsCache.getInstance().getGoodsList(DPaySdk.getCoins()).isEmpty());
        assertEquals(View.GONE, view(success, "dpay_list_num").getVisibility());
        view(success, "dpay_btn_back_shopping_mall").performClick();
        Ui.open(success, DPayActivityShoppingMall.class);
    }

    @Test
    public void purchaseConfirmShowsTheOrderPaysAfterTheShortfallAndLeavesTheCart() {
        login();
        // The cart holds 173, so the test can show that buying 171 directly leaves the cart alone.
        cart(DPaySdk.getCoins(), goods(173, 1, 1f, 0f, 1));
        DPayActivityGoodsDetail detail = openDetail(171);
        view(detail, "dpay_enlarge").performClick();
        view(detail, "dpay_buy_now").performClick();
        ActivityController<DPayActivityPurchaseConfirm> controller = start(detail, DPayActivityPurchaseConfirm.class);
        DPayActivityPurchaseConfirm confirm = controller.get();
        assertEquals("player", text(confirm, "dpay_tv_username"));
        // Two of 171 at its 3.00 promotion price total 6.00, and the whole 6.00 is asked for as
        // the shortfall.
        assertEquals("锻造大礼包|单价：3.00D币|数量：2|合计：6.00D币", text(confirm, "dpay_goods_name") + "|"
                + text(confirm, "dpay_tv_unit_price") + "|" + text(confirm, "dpay_tv_goods_number") + "|" + text(confirm, "dpay_total_payment"));
        view(confirm, "dpay_btn_payment_now").performClick();
        Intent shortfall = Ui.started(confirm);
        assertEquals(DPayActivityBalanceNotEnough.class.getName(), shortfall.getComponent().getClassName());
        assertEquals(6f, shortfall.getFloatExtra("extra_required_amount", 0), 0.001f);
        standIns.billing.setBalance(6f);
        controller.pause().resume();
        Ui.until("balance", () -> DPaySdk.getRate() == 6f);
        shadowOf(confirm).receiveResult(shortfall, Activity.RESULT_OK, null);
        Ui.until("order", () -> shadowOf(confirm).peekNextStartedActivity() != null);
        DPayActivityPurchaseSuccessed success = Ui.open(confirm, DPayActivityPurchaseSuccessed.class);
        LinearLayout bought = (LinearLayout) view(success, "dpay_ll_purchase");
        assertEquals(1, bought.getChildCount());
        assertEquals("数量：2", text(bought.getChildAt(0), "dpay_tv_purchase_info"));
        assertEquals("共消费：6.00个D币", text(success, "dpay_total_payment"));
        // The goods bought directly never entered the cart, so its single entry remains.
        assertEquals(1, GoodsCache.getInstance().getGoodsList(DPaySdk.getCoins()).size());
    }

    @Test
    public void rejectedOrdersOfferRemovalOrShowTheServerMessage() {
        standIns.billing.setBalance(50f);
        login();
        cart(DPaySdk.getCoins(), goods(173, 1, 1f, 0f, 2), goods(171, 1, 4f, 3f, 1));
        DPayActivityShoppingCart cart = openCart(openMall()).get();
        // A type-12 refusal with code 12008 naming 171 makes the cart show dialog 1, with the ids
        // passed in missed_goods_ids.
        standIns.billing.failNext(12, 12008, 171);
        view(cart, "dpay_btn_payment_now").performClick();
        Ui.until("purchased dialog", () -> shadowOf(cart).getLastShownDialogId() != null);
        Bundle ids = new Bundle();
        ids.putString("missed_goods_ids", "171");
        AlertDialog offer = (AlertDialog) dialog(cart, 1, ids);
        assertEquals("部分商品已不存在，是否从购物车移除？", shadowOf(offer).getMessage().toString());
        // The negative button removes the goods that were named, leaving 173 at 2×1 = 2.00.
        press(offer, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, ((ListView) view(cart, "dpay_listview")).getCount());
        assertTrue(text(cart, "dpay_total_payment").startsWith("合计：2.00"));
        standIns.billing.setBalance(0f);
        view(cart, "dpay_btn_payment_now").performClick();
        // An order the balance can't cover ends in the 余额不足 toast, and the pay button is enabled
        // again for another try.
        Ui.until("refused", () -> "余额不足".equals(toast()));
        assertTrue(view(cart, "dpay_btn_payment_now").isEnabled());
        standIns.billing.setBalance(50f);
        DPayActivityGoodsDetail detail = openDetail(171);
        view(detail, "dpay_buy_now").performClick();
        DPayActivityPurchaseConfirm confirm = Ui.open(detail, DPayActivityPurchaseConfirm.class);
        // From purchase confirm the same refusal is only a toast with the server message, with no
        // offer to remove anything.
        standIns.billing.failNext(12, 12008, 171);
        view(confirm, "dpay_btn_payment_now").performClick();
        Ui.until("purchased message", () -> "该商品已购买过".equals(toast()));
    }

    @Test
    @Config(shadows = ManagedDialogs.class)
    public void eachRefusalOffersAndRemovesItsOwnGoods() {
        standIns.billing.setBalance(50f);
        login();
        cart(DPaySdk.getCoins(), goods(173, 1, 1f, 0f, 2), goods(171, 1, 4f, 3f, 1), goods(166, 2, 4f, 0f, 1));
        DPayActivityShoppingCart cart = openCart(openMall()).get();
        ListView items = (ListView) view(cart, "dpay_listview");
        // Refusing 171 and then 173 in turn, each dialog must remove only the goods it named, so
        // 166 is the one left.
        for (int refused : new int[] {171, 173}) {
            standIns.billing.failNext(12, 12008, refused);
            view(cart, "dpay_btn_payment_now").performClick();
            Ui.until("purchased dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            press((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_NEGATIVE);
        }
        assertEquals(1, items.getCount());
        assertEquals(166, ((DPayGoods) items.getAdapter().getItem(0)).id);
    }

    @Test
    public void imagesLoadOffTheMainThreadIntoTheViewAndFromTheCacheWhenPresent() {
        String url = "http://billing.example/img/shop-test.png";
        ImageView first = new ImageView(game);
        ImageView second = new ImageView(game);
        // display returns before the bitmap exists, so the view starts empty and is filled later.
        BitmapLoader.display(url, first);
        assertNull(first.getDrawable());
        Ui.until("image", () -> first.getDrawable() != null);
        BitmapDrawable loaded = (BitmapDrawable) first.getDrawable();
        assertEquals(16, loaded.getBitmap().getWidth());
        assertSame(loaded.getBitmap(), BitmapCache.getInstance().get(url));
        // The second display finds the bitmap in BitmapCache and sets it at once, with no wait.
        BitmapLoader.display(url, second);
        assertSame(loaded.getBitmap(), ((BitmapDrawable) second.getDrawable()).getBitmap());
    }

    private DPayActivityShoppingMall openMall() {
        game.startActivity(new Intent(game, DPayActivityShoppingMall.class));
        DPayActivityShoppingMall mall = Ui.open(game, DPayActivityShoppingMall.class);
        LinearLayout box = (LinearLayout) view(mall, "dpay_ll_goods_category");
        // Seven category children show that the category answer has arrived before a test starts
        // clicking.
        Ui.until("categories", () -> box.getChildCount() == 7);
        return mall;
    }

    private static ActivityController<DPayActivityShoppingCart> openCart(DPayActivityBaseShoppingMall from) {
        // The submit button on a mall-type screen opens the cart; start then checks and builds it.
        view(from, "dpay_btn_submit").performClick();
        return start(from, DPayActivityShoppingCart.class);
    }

    /** Opens the detail of a catalogue goods the way the list does: by tapping it. */
    private DPayActivityGoodsDetail openDetail(int id) {
        DPayActivityShoppingMall mall = openMall();
        ((LinearLayout) view(mall, "dpay_ll_goods_category")).getChildAt(0).performClick();
        DPayActivityGoodsList list = Ui.open(mall, DPayActivityGoodsList.class);
        GridView grid = ((PullToRefreshGridView) view(list, "dpay_gridview")).getRefreshableView();
        Ui.until("goods", () -> grid.getCount() > 0);
        // The id must be among the goods on the first loaded page.
        int position = 0;
        while (((DPayGoods) grid.getAdapter().getItem(position)).id != id) {
            position++;
        }
        grid.performItemClick(null, position, position);
        standIns.billing.setGoodsById(id);
        DPayActivityGoodsDetail detail = Ui.open(list, DPayActivityGoodsDetail.class);
        Ui.until("goods by id", () -> detail.goods.type != 0);
        return detail;
    }

    private static <T extends Activity> ActivityController<T> start(Activity from, Class<T> type) {
        // Asserts that the screen started the expected class, then builds and sets up the activity
        // from that same intent.
        Intent intent = Ui.started(from);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    private void login() {
        // Builds a login screen directly with the third_party action, without any screen starting
        // it.
        logIn(Robolectric.buildActivity(DPayActivityLogin.class, new Intent(game, DPayActivityLogin.class)
                .setAction("com.norvania.dpaysdk.LoginActivity.third_party")).setup().get());
    }

    private static void logIn(DPayActivityLogin login) {
        ((EditText) view(login, "dpay_et_user")).setText("player");
        ((EditText) view(login, "dpay_et_password")).setText("secret");
        view(login, "dpay_btn_login").performClick();
        // hasCoins turning true marks the login as finished.
        Ui.until("login", DPaySdk::hasCoins);
    }

    /** Drags the grid's end up past the header and lets go. */
    private static void pull(PullToRefreshGridView pull) {
        GridView grid = pull.getRefreshableView();
        // Selecting the last item and letting frames pass brings the grid's end on screen, which
        // the pull needs before it reacts.
        grid.setSelection(grid.getCount() - 1);
        frames();
        assertEquals(grid.getCount() - 1, grid.getLastVisiblePosition());
        // Touches start 5 px above the bottom and move up 50 px, then 600 px, before release, far
        // enough to trigger loading the next page.
        float y = pull.getHeight() - 5;
        long now = SystemClock.uptimeMillis();
        int[][] steps = {{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 50}, {MotionEvent.ACTION_MOVE, 600},
                {MotionEvent.ACTION_UP, 600}};
        for (int[] step : steps) {
            pull.dispatchTouchEvent(MotionEvent.obtain(now, now, step[0], 10, y - step[1], 0));
        }
    }

    /**
     * Robolectric's showDialog calls only onCreateDialog(int) and shows nothing for these screens;
     * Android calls onCreateDialog(int, Bundle): do that with the arguments the screen passed.
     */
    private static Dialog dialog(Activity activity, int id, Bundle args) {
        // The screen's last showDialog id must match, so a screen that asked for a different
        // dialog fails here.
        assertEquals(Integer.valueOf(id), shadowOf(activity).getLastShownDialogId());
        Shadow.directlyOn(activity, Activity.class, "showDialog", ClassParameter.from(int.class, id),
                ClassParameter.from(Bundle.class, args));
        return ShadowDialog.getLatestDialog();
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling runs whatever the click posted to the main looper, such as list updates.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper's clock run a few frames, so that views are laid out. */
    private static void frames() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static String row(GridView grid, int position) {
        View row = grid.getAdapter().getView(position, null, grid);
        ImageView image = (ImageView) view(row, "dpay_goods_image");
        // Waits for the row's image so the row is fully bound before its text is read.
        Ui.until("goods image", () -> image.getDrawable() instanceof BitmapDrawable);
        return text(row, "dpay_goods_name") + " " + text(row, "dpay_discount_price");
    }

    private static String labels(LinearLayout box) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < box.getChildCount(); i++) {
            View child = box.getChildAt(i);
            // Non-text children, the separators, are written as |.
            s.append(i > 0 ? "," : "").append(child instanceof TextView ? ((TextView) child).getText() : "|");
        }
        return s.toString();
    }

    private long requests(int type) {
        return standIns.billing.receivedTypes().stream().filter(t -> t == type).count();
    }

    private static void cart(int account, DPayGoods... goods) {
        for (DPayGoods g : goods) {
            // Adds goods straight to GoodsCache under the given account key, bypassing the
            // screens.
            GoodsCache.getInstance().addGoods(account, g);
        }
    }

    private static DPayGoods goods(int id, int type, float price, float promotion, int count) {
        DPayGoods goods = new DPayGoods();
        goods.id = id;
        // Only 173 and 171 get their own names; any other id is named 正式版激活.
        goods.name = id == 173 ? "行动药水" : id == 171 ? "锻造大礼包" : "正式版激活";
        goods.type = type;
        goods.price = price;
        goods.promotionPrice = promotion;
        goods.count = count;
        return goods;
    }

    private static View view(Object in, String id) {
        int viewId = ResourceLookup.getViewId(id);
        // Works both on activities and on inflated rows or dialog views.
        return in instanceof Activity ? ((Activity) in).findViewById(viewId) : ((View) in).findViewById(viewId);
    }

    private static String text(Object in, String id) {
        return ((TextView) view(in, id)).getText().toString();
    }

    /** The text of the SDK's last toast, or "" when none was shown. */
    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // The SDK's toast uses its own view, so the text is read from dpay_tv_toastview.
        return toast == null ? "" : text(toast.getView(), "dpay_tv_toastview");
    }
}
