/*
 * Base for shop pages: it wires the submit button to a shopping-cart click listener, finds the
 * cart badge and refreshes that badge from the goods cache on every resume.
 */
package com.norvania.dpaysdk.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.norvania.dpaysdk.DPaySdk;
import com.norvania.dpaysdk.GoodsCache;
import com.norvania.dpaysdk.resource.ResourceLookup;

/**
 * 购物基类.
 * 
 */
public abstract class DPayActivityBaseShoppingMall extends DPayActivityBase {
	protected ImageButton submitButton;
	protected Button cartBadge;

	@Override
	protected void initViews() {
		submitButton = (ImageButton) findViewById(ResourceLookup.getViewId("dpay_btn_submit"));
		submitButton.setOnClickListener(new BaseShoppingCartClickListener(this));
		cartBadge = (Button) findViewById(ResourceLookup.getViewId("dpay_list_num"));		
	}

	@Override
	protected void onResume() {
		super.onResume();
		updateCartBadge();
	}

	protected final void updateCartBadge() {
		// The badge shows the number of cached goods for DPaySdk.getCoins(), so three items show
		// "3"; an empty list hides it.
		if (GoodsCache.getInstance().getGoodsList(DPaySdk.getCoins()).size() > 0) {
			this.cartBadge.setText(String.valueOf(GoodsCache.getInstance()
					.getGoodsList(DPaySdk.getCoins()).size()));
			this.cartBadge.setVisibility(View.VISIBLE);
		} else {
			this.cartBadge.setVisibility(View.GONE);
		}
	}

}
