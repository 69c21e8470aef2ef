/*
 * Shows the detail page for one goods item and lets the user set a quantity, add the item to the
 * cart or buy it. initData reads the DPayGoods from the "extra_goods" intent extra, and onCreate
 * binds its price and image straight away. On its first call, initContent creates a BindMailTask
 * and requests data; createRequest asks for a goods list holding only this item's id. onResult
 * then replaces goods with the first returned item and rebinds every view through bindGoodsInfo.
 * Returning from request 12 opens purchase confirmation, and dialog id 1 is a login prompt.
 */
package com.norvania.dpaysdk.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvania.dpaysdk.DPaySdk;
import com.norvania.dpaysdk.entity.DPayGoods;
import com.norvania.dpaysdk.net.ApiClient;
import com.norvania.dpaysdk.net.ResultCode;
import com.norvania.dpaysdk.response.GoodsListResponse;
import com.norvania.dpaysdk.resource.ResourceLookup;
import com.norvania.dpaysdk.util.BitmapLoader;
import com.norvania.dpaysdk.util.DbcConverter;

import java.util.ArrayList;

public class DPayActivityGoodsDetail extends DPayActivityBaseShoppingMall {

	private TextView subtitleView;
	private TextView descriptionView;
	private ImageView imageView;
	private Button addToCartButton;
	private Button buyNowButton;
	private ImageButton narrowButton;
	private ImageButton enlargeButton;
	private TextView costPriceView;
	private TextView discountPriceView;
	EditText quantityEdit;
	DPayGoods goods;

	/**
	 * Fills every detail view from goods. The item type decides whether the quantity controls are
	 * shown and which add-to-cart listener is attached.
	 */
	private void bindGoodsInfo() {
		// type 2 is a non-consumable item, which can only be bought once
		if (goods.type != 2) {
			// Only non-type-2 items make the quantity field and its buttons visible; for type 2
			// their visibility is left as the layout sets it.
			quantityEdit.setVisibility(View.VISIBLE);
			narrowButton.setVisibility(View.VISIBLE);
			enlargeButton.setVisibility(View.VISIBLE);
			addToCartButton
					.setOnClickListener(new GoodsDetailAddToCartListener(this));
		} else {
			addToCartButton
					.setOnClickListener(new GoodsDetailAddToCartIfAbsentListener(
							this));
		}

		// Types 1, 2 and 3 each get their own title string; any other type keeps this fallback.
		String title = "未定义道具类型";
		switch (goods.type) {
		case 1:
			title = "消耗型道具";
			break;
		case 2:
			title = "非消耗型道具";
			break;
		case 3:
			title = "订阅型道具";
			break;
		}
		titleView.setText(title);
		// The description is converted with DbcConverter.toHalfWidth, inserted into the resource
		// format string, and the result is parsed as HTML.
		descriptionView.setText(Html.fromHtml(String.format(
				ResourceLookup.getString("dpay_goods_detail_description"),
				DbcConverter.toHalfWidth(goods.description))));
		bindPriceInfo();
		if (!TextUtils.isEmpty(goods.image)) {
			BitmapLoader.display(goods.image, imageView);
		}
		// bindPriceInfo has just reset goods.count to 1, so the field always shows 1 after a
		// rebind. Setting this text also fires the quantity watcher attached in initViews.
		quantityEdit.setText(goods.count + "");
	}

	/**
	 * Called from both onCreate and bindGoodsInfo, so every rebind discards any quantity the user
	 * chose and starts again from 1.
	 */
	private void bindPriceInfo() {
		goods.count = 1;
		subtitleView.setText(goods.name);

		if (goods.hasDiscount()) {
			// setFlags replaces all of the paint's flags with exactly these two, so the cost price
			// is struck through only when a discount exists.
			costPriceView.getPaint().setFlags(
					Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
			discountPriceView.setVisibility(View.VISIBLE);
			discountPriceView.setText(Html.fromHtml(String.format(
					ResourceLookup.getString("dpay_discount_price"),
					goods.promotionPrice, DPaySdk.getAppInfo().getCurrencyName())));
		}
		costPriceView.setText(String.format(
				ResourceLookup.getString("dpay_cost_price"),
				goods.price, DPaySdk.getAppInfo().getCurrencyName()));
	}

	@Override
	protected final void initData() {
		// Without the extra, goods stays null, which leads to the error message and finish below.
		if (getIntent().hasExtra("extra_goods")) {
			goods = (DPayGoods) getIntent().getExtras().get(
					"extra_goods");
		}

		if (goods == null) {
			showMessage("dpay_transport_data_error");
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 12:
			// The resultCode is not checked here; the purchase screen opens only when
			// DPaySdk.hasCoins() is true on return.
			if (DPaySdk.hasCoins()) {
				openPurchaseConfirm();
			}
			break;
		default:
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	final void openPurchaseConfirm() {
		Intent intent = new Intent(this, DPayActivityPurchaseConfirm.class);
		// Uses the same "extra_goods" key that initData reads, so the next screen receives the
		// goods currently shown.
		intent.putExtra("extra_goods", goods);
		startActivity(intent);
	}

	@Override
	protected final void onResult(Object data, boolean hasError) {
		// A network error has already been reported, so nothing is bound.
		if (hasError)
			return;
		// The cast relies on the response matching the goods-list request built in createRequest.
		GoodsListResponse response = (GoodsListResponse) data;
		if (response.getResult() == ResultCode.SUCCESS) {
			ArrayList<DPayGoods> list = response.getGoods();
			// An empty list leaves the goods already bound in place. When several items come back,
			// only the first one is used.
			if (list.size() > 0) {
				goods = list.get(0);
				bindGoodsInfo();
			}
		} else {
			showRawToast(response.getResult().message);
		}
	}

	@Override
	protected final String getTitleText() {
		return ResourceLookup.getString("dpay_shopping_mall");
	}

	@Override
	protected final int getLayoutId() {
		return ResourceLookup.getLayoutId("dpay_goods_detail");
	}

	@Override
	protected final void initViews() {
		super.initViews();
		subtitleView = (TextView) findViewById(ResourceLookup
				.getViewId("dpay_subtitle"));
		descriptionView = (TextView) findViewById(ResourceLookup
				.getViewId("dpay_goods_description"));
		imageView = (ImageView) findViewById(ResourceLookup
				.getViewId("dpay_goods_image"));
		narrowButton = (ImageButton) findViewById(ResourceLookup
				.getViewId("dpay_narrow"));
		enlargeButton = (ImageButton) findViewById(ResourceLookup
				.getViewId("dpay_enlarge"));
		buyNowButton = (Button) findViewById(ResourceLookup
				.getViewId("dpay_buy_now"));
		addToCartButton = (Button) findViewById(ResourceLookup
				.getViewId("dpay_add_to_cart"));
		quantityEdit = (EditText) findViewById(ResourceLookup
				.getViewId("dpay_goods_number"));
		// The watcher is attached before any text is set, so the setText in bindGoodsInfo already
		// triggers it.
		quantityEdit.addTextChangedListener(new GoodsDetailQuantityWatcher(
				this));
		costPriceView = (TextView) findViewById(ResourceLookup
				.getViewId("dpay_cost_price"));
		discountPriceView = (TextView) findViewById(ResourceLookup
				.getViewId("dpay_discount_price"));
		narrowButton
				.setOnClickListener(new GoodsDetailDecreaseClickListener(this));
		enlargeButton
				.setOnClickListener(new GoodsDetailIncreaseClickListener(this));
		buyNowButton.setOnClickListener(new GoodsDetailBuyClickListener(this));
	}

	@Override
	protected final void initContent() {
		// Only the first call sends a request. Later calls, such as the one from
		// onConfigurationChanged, just rebind from the current goods.
		if (pendingTask == null) {
			pendingTask = new BindMailTask(this);
			addTask(pendingTask);
			pendingTask.requestData();
		} else {
			bindGoodsInfo();
		}
	}

	@Override
	protected final Object createRequest() {
		ArrayList<Integer> ids = new ArrayList<Integer>();
		// The list holds a single id: the item that initData received or that onResult last bound.
		ids.add(goods.id);
		return ApiClient.requestGoodsList(ids);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Finds and rebinds the views from the current goods, since initContent takes its rebind
		// branch once a task exists. It also refreshes the cart badge, all before the superclass
		// handles the change.
		setupViews();
		initViews();
		initContent();
		updateCartBadge();
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Binds price and image from the intent's goods at once, before the server response
		// arrives and replaces it.
		bindPriceInfo();
		if (!TextUtils.isEmpty(goods.image)) {
			BitmapLoader.display(goods.image, imageView);
		}
	}

	@Override
	protected Dialog onCreateDialog(int id, Bundle args) {
		Dialog dialog;
		switch (id) {
		case 1:
			// The positive button is labelled cancel and dismisses the dialog; the negative button
			// is labelled confirm and runs the login listener.
			dialog = new AlertDialog.Builder(this)
					.setMessage(
							ResourceLookup
									.getString("dpay_goods_detail_login"))
					.setPositiveButton(ResourceLookup.getString("dpay_cancel"),
							new GoodsDetailDismissListener(this))
					.setNegativeButton(ResourceLookup.getString("dpay_confirm"),
							new GoodsDetailLoginDialogListener(this)).create();
			break;
		default:
			dialog = super.onCreateDialog(id, args);
		}
		return dialog;
	}

}
